/*
 * Mutes a conversation by passing the Long conversation id unchanged to the conversation
 * repository's muteConversation.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.repository.ConversationRepository

class MuteConversationUseCaseImpl(private val conversationRepository: ConversationRepository) :
    MuteConversationUseCase {

    override suspend operator fun invoke(conversationId: Long) {
        conversationRepository.muteConversation(conversationId)
    }
}
