/*
 * Refreshes top conversations as the BaseRefreshUseCase refresh step, returning the Int from
 * loadTopConversations.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.repository.ConversationRepository

class RefreshTopConversationUseCaseImpl(
    private val conversationRepository: ConversationRepository
) : RefreshTopConversationUseCase, BaseRefreshUseCase() {
    override suspend fun refresh(): Int = conversationRepository.loadTopConversations()
}
