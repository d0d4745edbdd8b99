/*
 * Marks a conversation as mentioned by forwarding its id to the unread message count repository,
 * the same repository type that the mark-as-read use case calls.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.repository.ConversationUnreadMessageCountRepository

class MarkConversationAsMentionedUseCaseImpl(
    private val conversationUnreadMessageCountRepository: ConversationUnreadMessageCountRepository
) : MarkConversationAsMentionedUseCase {

    override suspend operator fun invoke(conversationId: String) {
        conversationUnreadMessageCountRepository.markConversationAsMentioned(conversationId)
    }
}
