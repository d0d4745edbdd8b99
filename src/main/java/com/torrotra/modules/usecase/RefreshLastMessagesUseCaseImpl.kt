/*
 * Reloads the last messages of one conversation by forwarding both arguments, including a null
 * deploymentId, to the conversation repository.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.repository.ConversationRepository

class RefreshLastMessagesUseCaseImpl(private val conversationRepository: ConversationRepository) : RefreshLastMessagesUseCase {
    override suspend fun invoke(conversationId: String, deploymentId: String?) =
        conversationRepository.loadLastMessages(conversationId, deploymentId)

}
