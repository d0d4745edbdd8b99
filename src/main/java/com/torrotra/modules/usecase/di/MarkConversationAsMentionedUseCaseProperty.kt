/*
 * Gives a bound property reference to markConversationAsMentionedUseCase on one dependencies
 * object. The name and getter descriptor passed up must match that property.
 */
package com.torrotra.modules.usecase.di

import kotlin.jvm.internal.PropertyReference0Impl

internal class MarkConversationAsMentionedUseCaseProperty(dependencies : Any?) :
  PropertyReference0Impl(
    dependencies,
    UseCaseDependencies::class.java,
    "markConversationAsMentionedUseCase",
    "getMarkConversationAsMentionedUseCase()Lcom/torrotra/modules/usecase/MarkConversationAsMentionedUseCase;",
    0,
  ) {

  /**
   * Reads the current property value each time it is called.
   */
  override fun get() = (receiver as UseCaseDependencies).markConversationAsMentionedUseCase
}
