/*
 * Hands out getConversationPlaceholderUseCase from the held UseCaseDependencies, reading the
 * property afresh on every call to get.
 */
package com.torrotra.modules.usecase.di

/**
 * Bound reference to [UseCaseDependencies.getConversationPlaceholderUseCase].
 */
internal class GetConversationPlaceholderUseCaseReference internal constructor(
  private val receiver: UseCaseDependencies
) {
  fun get() = receiver.getConversationPlaceholderUseCase
}
