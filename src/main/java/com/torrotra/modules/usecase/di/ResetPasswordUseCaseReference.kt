/*
 * Bound property reference resolving resetPasswordUseCase through its JVM getter descriptor on
 * UseCaseDependencies.
 */
package com.torrotra.modules.usecase.di

import kotlin.jvm.internal.PropertyReference0Impl

/**
 * The cast makes a mismatched receiver fail at get, not at construction.
 */
internal class ResetPasswordUseCaseReference(receiver: Any?) : PropertyReference0Impl(receiver, UseCaseDependencies::class.java, "resetPasswordUseCase", "getResetPasswordUseCase()Lcom/torrotra/modules/usecase/ResetPasswordUseCase;", 0) {
    override fun get(): Any? = (receiver as UseCaseDependencies).resetPasswordUseCase
}
