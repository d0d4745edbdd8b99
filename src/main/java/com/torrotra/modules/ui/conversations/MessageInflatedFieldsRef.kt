/*
 * Reads a Message's inflatedFields through the untyped get of a reusable property-reference
 * object.
 */
package com.torrotra.modules.ui.conversations

import com.torrotra.modules.domain.Message

import kotlin.jvm.internal.PropertyReference1Impl

internal object MessageInflatedFieldsRef : PropertyReference1Impl(Message::class.java, "inflatedFields", "getInflatedFields()Lcom/torrotra/modules/domain/Message\$InflatedFields;", 0) {
    /**
     * A receiver that is not a Message makes the cast throw.
     */
    override fun get(receiver: Any?): Any? = (receiver as Message).inflatedFields
}
