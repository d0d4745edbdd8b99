/*
 * Bound, argument-free property reference to UseCaseDependencies.createCashtagUseCase; get casts
 * the bound owner to UseCaseDependencies, so an owner of any other type throws ClassCastException.
 */
package com.torrotra.modules.usecase.di

import kotlin.jvm.internal.PropertyReference0Impl

internal class CreateCashtagUseCaseReference(
    owner: Any?
) : PropertyReference0Impl(
    owner,
    UseCaseDependencies::class.java,
    "createCashtagUseCase",
    "getCreateCashtagUseCase()Lcom/torrotra/modules/usecase/CreateCashtagUseCase;",
    0
) {
    override fun get() = (receiver as UseCaseDependencies).createCashtagUseCase
}
