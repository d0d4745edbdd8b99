/*
 * Wraps a dependencies object as a bound reference to its markConversationAsReadUseCase property,
 * so that get() reads that property.
 */
package com.torrotra.modules.usecase.di

import kotlin.jvm.internal.PropertyReference0Impl

internal class MarkConversationAsReadUseCaseProperty(dependencies : Any?) :
  PropertyReference0Impl(
    dependencies,
    UseCaseDependencies::class.java,
    "markConversationAsReadUseCase",
    "getMarkConversationAsReadUseCase()Lcom/torrotra/modules/usecase/MarkConversationAsReadUseCase;",
    0,
  ) {

  /**
   * A receiver that isn't UseCaseDependencies fails here, not when the reference is built.
   */
  override fun get() = (receiver as UseCaseDependencies).markConversationAsReadUseCase
}
