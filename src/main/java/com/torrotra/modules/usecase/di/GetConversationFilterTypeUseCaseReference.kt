/*
 * Hands out getConversationFilterTypeUseCase from the held UseCaseDependencies, reading the
 * property afresh on every call to get.
 */
package com.torrotra.modules.usecase.di

/**
 * Bound reference to [UseCaseDependencies.getConversationFilterTypeUseCase].
 */
internal class GetConversationFilterTypeUseCaseReference internal constructor(
  private val receiver: UseCaseDependencies
) {
  fun get() = receiver.getConversationFilterTypeUseCase
}
