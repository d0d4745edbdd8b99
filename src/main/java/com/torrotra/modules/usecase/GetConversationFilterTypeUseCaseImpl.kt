/*
 * Reads the conversationFilterType flow from the filter repository on each call and returns it
 * without any mapping or filtering.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.ConversationFilter
import com.torrotra.modules.repository.ConversationFilterRepository
import kotlinx.coroutines.flow.Flow

class GetConversationFilterTypeUseCaseImpl(
    private val conversationFilterRepository: ConversationFilterRepository
) : GetConversationFilterTypeUseCase {

    override fun invoke(): Flow<ConversationFilter.Type> =
        conversationFilterRepository.conversationFilterType
}
