package com.torrotra.modules.usecase.di

import kotlin.jvm.internal.PropertyReference0Impl

internal class UnhideConversationUseCaseReference(receiver: Any?) :
    PropertyReference0Impl(receiver, UseCaseDependencies::class.java, "unhideConversationUseCase", "getUnhideConversationUseCase()Lcom/torrotra/modules/usecase/UnhideConversationUseCase;", 0) {
    /**
     * The value is fetched on every read, and a non-UseCaseDependencies receiver fails the cast.
     */
    override fun get() = (receiver as UseCaseDependencies).unhideConversationUseCase
}
