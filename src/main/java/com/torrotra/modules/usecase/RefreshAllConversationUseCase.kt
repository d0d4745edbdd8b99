/*
 * Declares a suspending refresh of all conversations that returns an Int.
 */
package com.torrotra.modules.usecase

interface RefreshAllConversationUseCase {

    suspend operator fun invoke(): Int
}
