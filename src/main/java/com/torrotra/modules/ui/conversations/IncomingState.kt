/*
 * Represents incoming conversation status as either an unread count or muted, both flagging a
 * mention.
 */
package com.torrotra.modules.ui.conversations

sealed class IncomingState(open val isMentioned: Boolean) {

    data class UnreadCount(override val isMentioned: Boolean, val count: Int) : IncomingState(isMentioned)

    data class Muted(override val isMentioned: Boolean) : IncomingState(isMentioned)
}
