/*
 * Bound, argument-free property reference to UseCaseDependencies.changePasswordUseCase; get casts
 * the bound owner to UseCaseDependencies, so an owner of any other type throws ClassCastException.
 */
package com.torrotra.modules.usecase.di

import kotlin.jvm.internal.PropertyReference0Impl

internal class ChangePasswordUseCaseReference(
    owner: Any?
) : PropertyReference0Impl(
    owner,
    UseCaseDependencies::class.java,
    "changePasswordUseCase",
    "getChangePasswordUseCase()Lcom/torrotra/modules/usecase/ChangePasswordUseCase;",
    0
) {
    override fun get() = (receiver as UseCaseDependencies).changePasswordUseCase
}
