/*
 * Reads Message.type, a Tried value, from whatever receiver is passed to get.
 */
package com.torrotra.modules.ui.conversations

import com.torrotra.modules.domain.Message

import kotlin.jvm.internal.PropertyReference1Impl

internal object MessageTypeRef : PropertyReference1Impl(Message::class.java, "type", "getType()Lcom/torrotra/modules/domain/core/Tried;", 0) {
    /**
     * Receivers other than Message make the cast throw.
     */
    override fun get(receiver: Any?): Any? = (receiver as Message).type
}
