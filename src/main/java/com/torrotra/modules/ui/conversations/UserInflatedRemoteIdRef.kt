/*
 * Reads UserInflated.remoteId, a String per the getter signature, from an untyped receiver.
 */
package com.torrotra.modules.ui.conversations

import com.torrotra.modules.domain.UserInflated

import kotlin.jvm.internal.PropertyReference1Impl

internal object UserInflatedRemoteIdRef : PropertyReference1Impl(UserInflated::class.java, "remoteId", "getRemoteId()Ljava/lang/String;", 0) {
    /**
     * The cast throws for null or non-UserInflated receivers.
     */
    override fun get(receiver: Any?): Any? = (receiver as UserInflated).remoteId
}
