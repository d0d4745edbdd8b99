/*
 * Suspending contract that refreshes conversation unread counts and yields an Int.
 */
package com.torrotra.modules.usecase

interface RefreshConversationUnreadMessageCountUseCase {
    suspend operator fun invoke(): Int
}
