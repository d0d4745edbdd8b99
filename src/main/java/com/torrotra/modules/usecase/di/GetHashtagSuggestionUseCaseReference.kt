/*
 * Gives access to getHashtagSuggestionUseCase of the held UseCaseDependencies, reading that
 * property again each time get is called.
 */
package com.torrotra.modules.usecase.di

/**
 * Bound reference to [UseCaseDependencies.getHashtagSuggestionUseCase].
 */
internal class GetHashtagSuggestionUseCaseReference internal constructor(
  private val receiver: UseCaseDependencies
) {
  fun get() = receiver.getHashtagSuggestionUseCase
}
