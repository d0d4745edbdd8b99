/*
 * Bound, argument-free property reference to UseCaseDependencies.createHashtagUseCase; get casts
 * the bound owner to UseCaseDependencies, so an owner of any other type throws ClassCastException.
 */
package com.torrotra.modules.usecase.di

import kotlin.jvm.internal.PropertyReference0Impl

internal class CreateHashtagUseCaseReference(
    owner: Any?
) : PropertyReference0Impl(
    owner,
    UseCaseDependencies::class.java,
    "createHashtagUseCase",
    "getCreateHashtagUseCase()Lcom/torrotra/modules/usecase/CreateHashtagUseCase;",
    0
) {
    override fun get() = (receiver as UseCaseDependencies).createHashtagUseCase
}
