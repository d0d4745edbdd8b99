/*
 * Bound, argument-free property reference to UseCaseDependencies.deactivateConversationUseCase;
 * get casts the bound owner to UseCaseDependencies, so an owner of any other type throws
 * ClassCastException.
 */
package com.torrotra.modules.usecase.di

import kotlin.jvm.internal.PropertyReference0Impl

internal class DeactivateConversationUseCaseReference(
  owner: Any?
) : PropertyReference0Impl(
  owner,
  UseCaseDependencies::class.java,
  "deactivateConversationUseCase",
  "getDeactivateConversationUseCase()Lcom/torrotra/modules/usecase/DeactivateConversationUseCase;",
  0
) {
  override fun get() = (receiver as UseCaseDependencies).deactivateConversationUseCase
}
