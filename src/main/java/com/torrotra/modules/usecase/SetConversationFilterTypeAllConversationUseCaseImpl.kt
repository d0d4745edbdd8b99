/*
 * Sets the conversation filter type to ConversationFilter.Type.ALL through the filter repository.
 * The call takes no input and returns Unit.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.ConversationFilter
import com.torrotra.modules.repository.ConversationFilterRepository

class SetConversationFilterTypeAllConversationUseCaseImpl(
    private val conversationFilterRepository: ConversationFilterRepository
) : SetConversationFilterTypeAllConversationUseCase {

    override suspend fun invoke() {
        conversationFilterRepository.setConversationFilterType(ConversationFilter.Type.ALL)
    }
}
