/*
 * Suspending contract that refreshes top conversations and returns an Int.
 */
package com.torrotra.modules.usecase

interface RefreshTopConversationUseCase {
    suspend operator fun invoke(): Int
}
