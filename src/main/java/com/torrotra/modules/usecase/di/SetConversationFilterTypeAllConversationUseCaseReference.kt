/*
 * Gives a bound, no-argument property reference to setConversationFilterTypeAllConversationUseCase
 * on a UseCaseDependencies receiver, and get() reads that property on every call.
 */
package com.torrotra.modules.usecase.di

import kotlin.jvm.internal.PropertyReference0Impl

internal class SetConversationFilterTypeAllConversationUseCaseReference(receiver: Any?) :
    PropertyReference0Impl(receiver, UseCaseDependencies::class.java, "setConversationFilterTypeAllConversationUseCase", "getSetConversationFilterTypeAllConversationUseCase()Lcom/torrotra/modules/usecase/SetConversationFilterTypeAllConversationUseCase;", 0) {
    /**
     * The cast fails when the receiver is not a UseCaseDependencies.
     */
    override fun get() = (receiver as UseCaseDependencies).setConversationFilterTypeAllConversationUseCase
}
