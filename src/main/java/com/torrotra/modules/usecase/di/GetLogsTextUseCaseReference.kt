/*
 * Bound reference to the getLogsTextUseCase property of UseCaseDependencies, carrying the property
 * name and its JVM getter signature.
 */
package com.torrotra.modules.usecase.di

import kotlin.jvm.internal.PropertyReference0Impl

private class GetLogsTextUseCaseReference(receiver: Any?) :
  PropertyReference0Impl(
    receiver,
    UseCaseDependencies::class.java,
    "getLogsTextUseCase",
    "getGetLogsTextUseCase()Lcom/torrotra/modules/usecase/GetLogsTextUseCase;",
    0
  ) {

  /**
   * Casts the bound receiver, so a receiver of any other type throws ClassCastException.
   */
  override fun get(): Any? =
    (receiver as UseCaseDependencies).getLogsTextUseCase
}
