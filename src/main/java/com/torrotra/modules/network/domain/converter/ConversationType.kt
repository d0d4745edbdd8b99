package com.torrotra.modules.network.domain.converter

/**
 * Wire values for the conversation type, matched case-sensitively. Other values become a Failure.
 */
internal object ConversationType {
    const val IM = "im"
    const val ROOM = "room"
}
