/*
 * Binds a reference to the markMessageAsDeliveredUseCase property on the given receiver,
 * identified by name and getter descriptor.
 */
package com.torrotra.modules.usecase.di

import kotlin.jvm.internal.PropertyReference0Impl

internal class MarkMessageAsDeliveredUseCaseProperty(dependencies : Any?) :
  PropertyReference0Impl(
    dependencies,
    UseCaseDependencies::class.java,
    "markMessageAsDeliveredUseCase",
    "getMarkMessageAsDeliveredUseCase()Lcom/torrotra/modules/usecase/MarkMessageAsDeliveredUseCase;",
    0,
  ) {

  /**
   * Casts the stored receiver on every read and throws if the type is wrong.
   */
  override fun get() = (receiver as UseCaseDependencies).markMessageAsDeliveredUseCase
}
