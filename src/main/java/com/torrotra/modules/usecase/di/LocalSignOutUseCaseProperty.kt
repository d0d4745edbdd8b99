/*
 * Acts as a bound reference to localSignOutUseCase on the dependencies object it is given.
 */
package com.torrotra.modules.usecase.di

import kotlin.jvm.internal.PropertyReference0Impl

internal class LocalSignOutUseCaseProperty(dependencies : Any?) :
  PropertyReference0Impl(
    dependencies,
    UseCaseDependencies::class.java,
    "localSignOutUseCase",
    "getLocalSignOutUseCase()Lcom/torrotra/modules/usecase/LocalSignOutUseCase;",
    0,
  ) {

  /**
   * The cast throws if that object is null or of another type.
   */
  override fun get() = (receiver as UseCaseDependencies).localSignOutUseCase
}
