/*
 * Declares two ways to hide a conversation: by numeric id, or by String id with two flags.
 */
package com.torrotra.modules.usecase

interface HideConversationUseCase {

    suspend operator fun invoke(conversationId: Long)

    suspend operator fun invoke(conversationId: String, isArchive: Boolean, onHideWrapper: Boolean)
}
