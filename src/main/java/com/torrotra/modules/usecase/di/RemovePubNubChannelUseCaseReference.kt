/*
 * Bound property reference that reads removePubNubChannelUseCase from a UseCaseDependencies
 * receiver.
 */
package com.torrotra.modules.usecase.di

import kotlin.jvm.internal.PropertyReference0Impl

internal class RemovePubNubChannelUseCaseReference(receiver: Any?) : PropertyReference0Impl(receiver, UseCaseDependencies::class.java, "removePubNubChannelUseCase", "getRemovePubNubChannelUseCase()Lcom/torrotra/modules/usecase/RemovePubNubChannelUseCase;", 0) {
    /**
     * Reads on each call; the cast throws if the receiver is not UseCaseDependencies.
     */
    override fun get(): Any? = (receiver as UseCaseDependencies).removePubNubChannelUseCase
}
