/*
 * Deactivates one conversation, identified by its id, as a suspending call.
 */
package com.torrotra.modules.usecase

interface DeactivateConversationUseCase {
    suspend operator fun invoke(conversationId: String)
}
