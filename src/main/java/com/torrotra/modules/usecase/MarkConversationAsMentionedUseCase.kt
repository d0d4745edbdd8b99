/*
 * Declares a suspending operation that marks a conversation, given by String id, as mentioned.
 */
package com.torrotra.modules.usecase

interface MarkConversationAsMentionedUseCase {

    suspend operator fun invoke(conversationId: String)
}
