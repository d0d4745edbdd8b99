/*
 * Unhides a conversation through the conversation repository, with one overload for each form of
 * id.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.repository.ConversationRepository

class UnhideConversationUseCaseImpl(
    private val conversationRepository: ConversationRepository
) : UnhideConversationUseCase {

    /**
     * The id type picks the overload: a Long picks this one, and a String with two Booleans picks
     * the other.
     */
    override suspend fun invoke(conversationId: Long) {
        conversationRepository.unhideConversation(conversationId)
    }

    /**
     * Both flags go to the repository untouched, alongside the string id.
     */
    override suspend fun invoke(
        conversationId: String,
        isLocked: Boolean,
        isSocialMsgAllowed: Boolean
    ) {
        conversationRepository.unhideConversation(conversationId, isLocked, isSocialMsgAllowed)
    }
}
