/*
 * Hands out getConversationByDateUseCase from the held UseCaseDependencies, reading the property
 * afresh on every call to get.
 */
package com.torrotra.modules.usecase.di

/**
 * Bound reference to [UseCaseDependencies.getConversationByDateUseCase].
 */
internal class GetConversationByDateUseCaseReference internal constructor(
  private val receiver: UseCaseDependencies
) {
  fun get() = receiver.getConversationByDateUseCase
}
