/*
 * Unmutes a conversation by passing its Long id to the conversation repository, returning nothing
 * to the caller.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.repository.ConversationRepository

class UnmuteConversationUseCaseImpl(
    private val conversationRepository: ConversationRepository
) : UnmuteConversationUseCase {

    override suspend fun invoke(conversationId: Long) {
        conversationRepository.unmuteConversation(conversationId)
    }
}
