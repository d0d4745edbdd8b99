/*
 * Deactivation here means deleting the conversation by its id through the conversation repository.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.repository.ConversationRepository

class DeactivateConversationUseCaseImpl(
    private val conversationRepository: ConversationRepository
) : DeactivateConversationUseCase {

    override suspend fun invoke(conversationId: String) =
        conversationRepository.deleteConversation(conversationId)
}
