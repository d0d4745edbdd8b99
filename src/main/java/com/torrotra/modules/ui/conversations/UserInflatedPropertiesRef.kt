/*
 * Exposes UserInflated.properties, whose getter returns a User.Properties value, through one
 * shared reference object.
 */
package com.torrotra.modules.ui.conversations

import com.torrotra.modules.domain.UserInflated

import kotlin.jvm.internal.PropertyReference1Impl

internal object UserInflatedPropertiesRef : PropertyReference1Impl(UserInflated::class.java, "properties", "getProperties()Lcom/torrotra/modules/domain/User\$Properties;", 0) {
    /**
     * Passing null or another type makes the cast throw.
     */
    override fun get(receiver: Any?): Any? = (receiver as UserInflated).properties
}
