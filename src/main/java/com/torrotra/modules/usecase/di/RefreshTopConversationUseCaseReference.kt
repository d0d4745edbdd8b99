/*
 * Bound property reference that reads refreshTopConversationUseCase from a UseCaseDependencies
 * receiver.
 */
package com.torrotra.modules.usecase.di

import kotlin.jvm.internal.PropertyReference0Impl

internal class RefreshTopConversationUseCaseReference(receiver: Any?) : PropertyReference0Impl(receiver, UseCaseDependencies::class.java, "refreshTopConversationUseCase", "getRefreshTopConversationUseCase()Lcom/torrotra/modules/usecase/RefreshTopConversationUseCase;", 0) {
    /**
     * Reads afresh on each call; any other receiver type throws ClassCastException.
     */
    override fun get(): Any? = (receiver as UseCaseDependencies).refreshTopConversationUseCase
}
