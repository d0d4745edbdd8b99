/*
 * Maps a conversation's inflated type to a trace conversation type: a two-member IM becomes IM,
 * any other IM becomes MIM, ROOM becomes ROOM, and any other type becomes null.
 */
package com.torrotra.modules.ui.conversations

import com.torrotra.modules.domain.Conversation
import com.torrotra.modules.domain.ConversationAndAllDetail
import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.performance.trace.SymphonyExecutionTraceManager

import kotlin.NoWhenBranchMatchedException

/**
 * An extension for conversation object to determine the type of conversation.
 */
fun ConversationAndAllDetail.toConversationType(): SymphonyExecutionTraceManager.ConversationType? {
    // Returns null early when inflatedFields or its type is null.
    val type = conversation
        .inflatedFields
        ?.type
        ?: return null
    val mapped = when (type) {
        is Tried.Success -> Tried.Success(
            when (type.value as Conversation.Type) {
                // Counts every member, so a three-member IM maps to MIM.
                Conversation.Type.IM -> if (this.members.size == 2) {
                    SymphonyExecutionTraceManager.ConversationType.IM
                } else {
                    SymphonyExecutionTraceManager.ConversationType.MIM
                }
                Conversation.Type.ROOM -> SymphonyExecutionTraceManager.ConversationType.ROOM
                else -> null
            }
        )
        is Tried.Failure -> type
        else -> throw NoWhenBranchMatchedException()
    }
    // A Failure is passed through unchanged, so the result is whatever its optionalValue gives.
    return mapped.optionalValue as SymphonyExecutionTraceManager.ConversationType?
}
