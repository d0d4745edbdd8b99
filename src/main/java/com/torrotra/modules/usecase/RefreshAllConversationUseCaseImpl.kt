/*
 * Refreshes all conversations through the repository, returning the Int that loadAllConversations
 * reports.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.repository.ConversationRepository

class RefreshAllConversationUseCaseImpl(
    private val conversationRepository: ConversationRepository
) : RefreshAllConversationUseCase, BaseRefreshUseCase() {
    override suspend fun refresh(): Int = conversationRepository.loadAllConversations()
}
