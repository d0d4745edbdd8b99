/*
 * Contract that switches the conversation filter to unread messages.
 */
package com.torrotra.modules.usecase

interface SetConversationFilterTypeUnreadMessageConversationUseCase {
    suspend operator fun invoke()
}
