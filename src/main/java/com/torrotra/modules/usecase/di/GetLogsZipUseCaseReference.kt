/*
 * Bound reference to the getLogsZipUseCase property of UseCaseDependencies; get() reads it from
 * the receiver passed at construction.
 */
package com.torrotra.modules.usecase.di

import kotlin.jvm.internal.PropertyReference0Impl

private class GetLogsZipUseCaseReference(receiver: Any?) :
  PropertyReference0Impl(
    receiver,
    UseCaseDependencies::class.java,
    "getLogsZipUseCase",
    "getGetLogsZipUseCase()Lcom/torrotra/modules/usecase/GetLogsZipUseCase;",
    0
  ) {

  /**
   * Any receiver that is not UseCaseDependencies fails the cast here.
   */
  override fun get(): Any? =
    (receiver as UseCaseDependencies).getLogsZipUseCase
}
