/*
 * Hands out getKeyManagerAuthenticationUseCase from the held UseCaseDependencies, reading the
 * property afresh on every call to get.
 */
package com.torrotra.modules.usecase.di

/**
 * Bound reference to [UseCaseDependencies.getKeyManagerAuthenticationUseCase].
 */
internal class GetKeyManagerAuthenticationUseCaseReference internal constructor(
  private val receiver: UseCaseDependencies
) {
  fun get() = receiver.getKeyManagerAuthenticationUseCase
}
