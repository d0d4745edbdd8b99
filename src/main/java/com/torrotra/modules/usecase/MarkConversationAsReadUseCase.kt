/*
 * Declares a suspending operation that marks a conversation, given by String id, as read.
 */
package com.torrotra.modules.usecase

interface MarkConversationAsReadUseCase {

    suspend operator fun invoke(conversationId: String)
}
