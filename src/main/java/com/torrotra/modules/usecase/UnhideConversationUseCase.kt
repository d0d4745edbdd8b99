/*
 * Unhides a conversation by Long id, or by String id plus two flags.
 */
package com.torrotra.modules.usecase

interface UnhideConversationUseCase {
    suspend operator fun invoke(conversationId: Long)
    suspend operator fun invoke(
        conversationId: String,
        isLocked: Boolean,
        isSocialMsgAllowed: Boolean
    )
}
