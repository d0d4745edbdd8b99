/*
 * Leaving is carried out by deleting the conversation through the conversation repository, with
 * the id passed unchanged.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.repository.ConversationRepository

class LeaveConversationUseCaseImpl(
    private val conversationRepository: ConversationRepository
) : LeaveConversationUseCase {

    override suspend operator fun invoke(conversationId: String) {
        conversationRepository.deleteConversation(conversationId)
    }
}
