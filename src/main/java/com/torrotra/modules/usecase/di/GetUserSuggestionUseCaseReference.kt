/*
 * Bound reference to the getUserSuggestionUseCase property of UseCaseDependencies, naming the
 * property and its JVM getter.
 */
package com.torrotra.modules.usecase.di

import kotlin.jvm.internal.PropertyReference0Impl

private class GetUserSuggestionUseCaseReference(receiver: Any?) :
  PropertyReference0Impl(
    receiver,
    UseCaseDependencies::class.java,
    "getUserSuggestionUseCase",
    "getGetUserSuggestionUseCase()Lcom/torrotra/modules/usecase/GetUserSuggestionUseCase;",
    0
  ) {

  /**
   * Each call reads the property again; a receiver of another type fails the cast.
   */
  override fun get(): Any? =
    (receiver as UseCaseDependencies).getUserSuggestionUseCase
}
