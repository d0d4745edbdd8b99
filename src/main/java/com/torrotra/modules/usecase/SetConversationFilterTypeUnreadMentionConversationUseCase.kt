/*
 * Contract that switches the conversation filter to unread mentions.
 */
package com.torrotra.modules.usecase

interface SetConversationFilterTypeUnreadMentionConversationUseCase {
    suspend operator fun invoke()
}
