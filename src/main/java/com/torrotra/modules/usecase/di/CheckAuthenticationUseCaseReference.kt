/*
 * Bound, argument-free property reference to UseCaseDependencies.checkAuthenticationUseCase; get
 * casts the bound owner to UseCaseDependencies, so an owner of any other type throws
 * ClassCastException.
 */
package com.torrotra.modules.usecase.di

import kotlin.jvm.internal.PropertyReference0Impl

internal class CheckAuthenticationUseCaseReference(
  owner: Any?
) : PropertyReference0Impl(
  owner,
  UseCaseDependencies::class.java,
  "checkAuthenticationUseCase",
  "getCheckAuthenticationUseCase()Lcom/torrotra/modules/usecase/CheckAuthenticationUseCase;",
  0
) {
  override fun get() = (receiver as UseCaseDependencies).checkAuthenticationUseCase
}
