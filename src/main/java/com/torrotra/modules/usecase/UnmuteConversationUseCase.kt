/*
 * Suspending contract that unmutes the conversation with the given Long id.
 */
package com.torrotra.modules.usecase

interface UnmuteConversationUseCase {
    suspend operator fun invoke(conversationId: Long)
}
