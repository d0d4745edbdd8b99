/*
 * Contract that reloads a conversation's last messages, where deploymentId may be null.
 */
package com.torrotra.modules.usecase

interface RefreshLastMessagesUseCase {
    suspend operator fun invoke(conversationId: String, deploymentId: String?)
}
