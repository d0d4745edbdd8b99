/*
 * Bound reference to the getPrivateKeyUseCase property of UseCaseDependencies; get() casts the
 * receiver and returns that property.
 */
package com.torrotra.modules.usecase.di

import kotlin.jvm.internal.PropertyReference0Impl

private class GetPrivateKeyUseCaseReference(receiver: Any?) :
  PropertyReference0Impl(
    receiver,
    UseCaseDependencies::class.java,
    "getPrivateKeyUseCase",
    "getGetPrivateKeyUseCase()Lcom/torrotra/modules/usecase/GetPrivateKeyUseCase;",
    0
  ) {

  /**
   * Throws ClassCastException when the receiver is not UseCaseDependencies.
   */
  override fun get(): Any? =
    (receiver as UseCaseDependencies).getPrivateKeyUseCase
}
