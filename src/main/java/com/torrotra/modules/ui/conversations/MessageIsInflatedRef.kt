/*
 * Exposes Message.isInflated as one shared property reference, named by its JVM getter signature.
 */
package com.torrotra.modules.ui.conversations

import com.torrotra.modules.domain.Message

import kotlin.jvm.internal.PropertyReference1Impl

internal object MessageIsInflatedRef : PropertyReference1Impl(Message::class.java, "isInflated", "isInflated()Z", 0) {
    /**
     * The Boolean result is returned boxed as Any?.
     */
    override fun get(receiver: Any?): Any? = (receiver as Message).isInflated
}
