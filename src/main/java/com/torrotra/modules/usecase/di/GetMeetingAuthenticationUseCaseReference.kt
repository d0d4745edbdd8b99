/*
 * Bound reference to the getMeetingAuthenticationUseCase property of UseCaseDependencies, holding
 * its name and the JVM signature of its getter.
 */
package com.torrotra.modules.usecase.di

import kotlin.jvm.internal.PropertyReference0Impl

private class GetMeetingAuthenticationUseCaseReference(receiver: Any?) :
  PropertyReference0Impl(
    receiver,
    UseCaseDependencies::class.java,
    "getMeetingAuthenticationUseCase",
    "getGetMeetingAuthenticationUseCase()Lcom/torrotra/modules/usecase/GetMeetingAuthenticationUseCase;",
    0
  ) {

  /**
   * Reads the property on every call; a receiver that is not UseCaseDependencies throws
   * ClassCastException.
   */
  override fun get(): Any? =
    (receiver as UseCaseDependencies).getMeetingAuthenticationUseCase
}
