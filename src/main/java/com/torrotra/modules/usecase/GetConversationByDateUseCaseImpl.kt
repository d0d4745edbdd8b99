/*
 * Builds nothing itself. It returns the repository's Int-keyed factory of conversations filtered
 * by date, so paging loads pages straight from the repository.
 */
package com.torrotra.modules.usecase

import androidx.paging.DataSource
import com.torrotra.modules.domain.ConversationAndAllDetail
import com.torrotra.modules.repository.ConversationRepository

class GetConversationByDateUseCaseImpl(
    private val conversationRepository: ConversationRepository
) : GetConversationByDateUseCase {

    override fun invoke(): DataSource.Factory<Int, ConversationAndAllDetail> =
        conversationRepository.getConversationAndAllDetailFilteredByDate()
}
