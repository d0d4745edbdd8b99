/*
 * Wraps MessageState.state, whose getter returns a Tried value per the signature string, as a
 * property reference.
 */
package com.torrotra.modules.ui.conversations

import com.torrotra.modules.domain.MessageState

import kotlin.jvm.internal.PropertyReference1Impl

internal object MessageStateStateRef : PropertyReference1Impl(MessageState::class.java, "state", "getState()Lcom/torrotra/modules/domain/core/Tried;", 0) {
    /**
     * Null or any other receiver type makes the cast throw.
     */
    override fun get(receiver: Any?): Any? = (receiver as MessageState).state
}
