/*
 * Declares a suspending operation that leaves a conversation identified by a String id.
 */
package com.torrotra.modules.usecase

interface LeaveConversationUseCase {
    suspend operator fun invoke(conversationId: String)
}
