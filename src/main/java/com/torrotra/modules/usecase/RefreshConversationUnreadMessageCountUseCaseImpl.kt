/*
 * Refreshes conversation unread message counts by delegating to the unread-count repository. The
 * interface's invoke is not defined in this class, so BaseRefreshUseCase must supply it.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.repository.ConversationUnreadMessageCountRepository

class RefreshConversationUnreadMessageCountUseCaseImpl(
    private val conversationUnreadMessageCountRepository: ConversationUnreadMessageCountRepository
) : RefreshConversationUnreadMessageCountUseCase, BaseRefreshUseCase() {
    override suspend fun refresh(): Int =
        conversationUnreadMessageCountRepository.loadConversationUnreadMessagesCount()
}
