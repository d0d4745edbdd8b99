/*
 * Declares a suspending operation that mutes a conversation given its numeric Long id.
 */
package com.torrotra.modules.usecase

interface MuteConversationUseCase {
    suspend operator fun invoke(conversationId: Long)
}
