/*
 * Binds a reference to markMessageAsRejectedUseCase on one dependencies object, and resolves it
 * again on each get().
 */
package com.torrotra.modules.usecase.di

import kotlin.jvm.internal.PropertyReference0Impl

internal class MarkMessageAsRejectedUseCaseProperty(dependencies : Any?) :
  PropertyReference0Impl(
    dependencies,
    UseCaseDependencies::class.java,
    "markMessageAsRejectedUseCase",
    "getMarkMessageAsRejectedUseCase()Lcom/torrotra/modules/usecase/MarkMessageAsRejectedUseCase;",
    0,
  ) {

  /**
   * Any null or foreign receiver passes the constructor and only throws at this cast.
   */
  override fun get() = (receiver as UseCaseDependencies).markMessageAsRejectedUseCase
}
