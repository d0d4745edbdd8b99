/*
 * Reads the conversationPlaceholder flow from the same filter repository used for the filter type,
 * and returns it unmapped with nulls included.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.ConversationFilter
import com.torrotra.modules.repository.ConversationFilterRepository
import kotlinx.coroutines.flow.Flow

class GetConversationPlaceholderUseCaseImpl(
    private val conversationFilterRepository: ConversationFilterRepository
) : GetConversationPlaceholderUseCase {

    override fun invoke(): Flow<ConversationFilter.Type?> =
        conversationFilterRepository.conversationPlaceholder
}
