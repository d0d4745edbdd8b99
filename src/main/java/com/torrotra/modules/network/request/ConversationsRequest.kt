/*
 * Fetches conversations with a GET whose query joins the caller's Selection to four fixed
 * mobile-view parameters. A Page selection contributes offset and count, while a Specific
 * selection contributes one comma-separated id list. The selection's parameters are always placed
 * before the fixed ones in the final list.
 */
package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpGetRequest
import com.torrotra.modules.http.client.HttpQueryParameter
import com.torrotra.modules.http.client.queryParameterWithValue
import com.torrotra.modules.network.domain.Conversations
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.paging.BasePage
import com.torrotra.modules.network.paging.Selection
import com.torrotra.modules.network.request.wrapper.InterceptorInterface
import com.torrotra.modules.network.request.wrapper.WrappingNetworkRequest

/**
 * Fetches the [Conversations] matching the given [selection].
 */
class ConversationsRequest(
    podAuthenticatedInterceptors: Iterable<InterceptorInterface>,
    jsonConverter: JsonConverter<Conversations>,
    private val selection: Selection,
    private val includeHidden: Boolean = false
) : WrappingNetworkRequest<Conversations>(podAuthenticatedInterceptors, jsonConverter) {

    /**
     * nonHiddenThreads is the negation of includeHidden. The default false therefore sends
     * nonHiddenThreads=true, and passing true sends nonHiddenThreads=false.
     */
    override suspend fun createRequest() = HttpGetRequest(
        url = "/webcontroller/api/v3/conversations",
        queryParameters = selection.asQueryParameters() + listOf(
            ("nonHiddenThreads" queryParameterWithValue !includeHidden),
            ("mobileSetting" queryParameterWithValue true),
            ("view" queryParameterWithValue "mobile"),
            ("includestatus" queryParameterWithValue true)
        )
    )

    /**
     * A selection which lets you select a range of conversations defined by an [offset] index and [count].
     */
    data class Page(
        val offset: Int = 0,
        val count: Int = 16
    ) : BasePage(offset, count) {
        // The defaults give offset=0 and count=16. The values come from Page's own properties,
        // because BasePage's constructor parameters are not stored as properties.
        override fun asQueryParameters() = listOf(
            ("offset" queryParameterWithValue offset),
            ("count" queryParameterWithValue count)
        )
    }

    /**
     * A selection which lets you select specific conversations.
     */
    data class Specific(val conversationIds: Set<String>) : Selection {
        /**
         * Ids are joined with a comma and a space, so {"a", "b"} becomes threadIdList=a, b, in the
         * Set's iteration order.
         */
        override fun asQueryParameters() = listOf(
            ("threadIdList" queryParameterWithValue conversationIds.joinToString(separator = ", "))
        )
    }
}
