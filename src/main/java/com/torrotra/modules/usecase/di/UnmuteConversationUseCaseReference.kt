/*
 * Gives a property-reference object for a UseCaseDependencies instance, reporting the property
 * name and getter signature to Kotlin reflection and reading the live value on demand.
 */
package com.torrotra.modules.usecase.di

import kotlin.jvm.internal.PropertyReference0Impl

// Bound reference to UseCaseDependencies.unmuteConversationUseCase
internal class UnmuteConversationUseCaseReference(receiver: Any?) :
    PropertyReference0Impl(
        receiver,
        UseCaseDependencies::class.java,
        "unmuteConversationUseCase",
        "getUnmuteConversationUseCase()Lcom/torrotra/modules/usecase/UnmuteConversationUseCase;",
        0
    ) {
    /**
     * Casts the stored receiver on every read, so a receiver that is not a UseCaseDependencies
     * fails here with ClassCastException, not at construction.
     */
    override fun get(): Any =
        (receiver as UseCaseDependencies).unmuteConversationUseCase
}
