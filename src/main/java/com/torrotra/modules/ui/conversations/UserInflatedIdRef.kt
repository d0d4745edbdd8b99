/*
 * Property reference that returns UserInflated.id as a boxed long.
 */
package com.torrotra.modules.ui.conversations

import com.torrotra.modules.domain.UserInflated

import kotlin.jvm.internal.PropertyReference1Impl

internal object UserInflatedIdRef : PropertyReference1Impl(UserInflated::class.java, "id", "getId()J", 0) {
    /**
     * The receiver must be a non-null UserInflated or the cast throws.
     */
    override fun get(receiver: Any?): Any? = (receiver as UserInflated).id
}
