/*
 * Contract that switches the conversation filter to show all conversations.
 */
package com.torrotra.modules.usecase

interface SetConversationFilterTypeAllConversationUseCase {
    suspend operator fun invoke()
}
