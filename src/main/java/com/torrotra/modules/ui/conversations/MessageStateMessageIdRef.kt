/*
 * Gives MessageState.messageId as a property reference whose getter signature returns a primitive
 * long.
 */
package com.torrotra.modules.ui.conversations

import com.torrotra.modules.domain.MessageState

import kotlin.jvm.internal.PropertyReference1Impl

internal object MessageStateMessageIdRef : PropertyReference1Impl(MessageState::class.java, "messageId", "getMessageId()J", 0) {
    /**
     * The cast throws unless the receiver is a MessageState.
     */
    override fun get(receiver: Any?): Any? = (receiver as MessageState).messageId
}
