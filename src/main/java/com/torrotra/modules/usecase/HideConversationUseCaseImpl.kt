/*
 * Routes each hide overload to the conversation repository's matching hideConversation overload,
 * chosen by whether the id is a Long or a String.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.repository.ConversationRepository

class HideConversationUseCaseImpl(
    private val conversationRepository: ConversationRepository
) : HideConversationUseCase {

    override suspend operator fun invoke(conversationId: Long) {
        conversationRepository.hideConversation(conversationId)
    }

    /**
     * Both Boolean flags pass through in the declared order, so swapping isArchive and
     * onHideWrapper would still compile but change the behavior.
     */
    override suspend operator fun invoke(
        conversationId: String,
        isArchive: Boolean,
        onHideWrapper: Boolean
    ) {
        conversationRepository.hideConversation(conversationId, isArchive, onHideWrapper)
    }
}
