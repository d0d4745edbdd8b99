/*
 * Builds the LiveData of paged conversation rows. The use case supplies the
 * ConversationAndAllDetail source. It is wrapped so that reloads are compared with
 * conversationAndAllDetailEquals, and each page is then mapped to ConversationItem by
 * ConversationPageMapper. The mapper receives this object and with it the two provider fields.
 */
package com.torrotra.modules.ui.conversations

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.torrotra.modules.domain.ConversationAndAllDetail
import com.torrotra.modules.domain.UserInflated
import com.torrotra.modules.session.provider.PodInformationProvider
import com.torrotra.modules.session.provider.UserInformationProvider
import com.torrotra.modules.ui.conversations.Equals.Companion.and
import com.torrotra.modules.ui.conversations.paging.DistinctUntilChangedPositionalDataSource.Companion.distinctUntilChanged
import com.torrotra.modules.usecase.GetConversationByDateUseCase

/**
 * Pages the conversations by date. A reload that leaves every compared field equal does not
 * invalidate the list; members are compared without their last update time.
 */
class ConversationItemPagingImpl(
    private val getConversationByDateUseCase: GetConversationByDateUseCase,
    @JvmField val podInformationProvider: PodInformationProvider,
    @JvmField val userInformationProvider: UserInformationProvider
) : ConversationItemPaging {

    /**
     * Only fields in this chain are compared. A change confined to any other field, or to a
     * member's last update time, leaves the rows as they were.
     */
    private val conversationAndAllDetailEquals =
        Equals(ConversationAndAllDetail::conversation)
            .and(ConversationAndAllDetail::keys)
            .and(ConversationAndAllDetail::lastMessageAndQuote)
            .and(ConversationAndAllDetail::unreadMessagesCount)
            .and(
                ConversationAndAllDetail::members,
                Equals(UserInflated::id).and(UserInflated::remoteId).and(UserInflated::properties)
            )
            .and(ConversationAndAllDetail::meetingAndAllDetail)

    /**
     * The unchecked cast presents ConversationPageMapper as the androidx Function that mapByPage
     * takes.
     */
    @Suppress("UNCHECKED_CAST")
    override fun conversationItemsByDate(): LiveData<PagedList<ConversationItem>> =
        LivePagedListBuilder(
            getConversationByDateUseCase()
                .distinctUntilChanged(conversationAndAllDetailEquals)
                .mapByPage(
                    ConversationPageMapper(this) as Function<List<ConversationAndAllDetail>, List<ConversationItem>>
                ),
            PAGE_SIZE
        ).build()

    companion object {
        // Under the builder's default config, the first load asks for three pages, which is 60
        // items.
        private const val PAGE_SIZE = 20
    }
}
