/*
 * Forwards the conversation id to the unread message count repository's markConversationAsRead and
 * returns once that suspending call completes.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.repository.ConversationUnreadMessageCountRepository

class MarkConversationAsReadUseCaseImpl(
    private val conversationUnreadMessageCountRepository: ConversationUnreadMessageCountRepository
) : MarkConversationAsReadUseCase {

    override suspend operator fun invoke(conversationId: String) {
        conversationUnreadMessageCountRepository.markConversationAsRead(conversationId)
    }
}
