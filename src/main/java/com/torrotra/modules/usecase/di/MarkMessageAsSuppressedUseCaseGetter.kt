/*
 * Exposes the suppress-message use case by reading it from the given UseCaseDependencies on every
 * get call.
 */
package com.torrotra.modules.usecase.di

import com.torrotra.modules.usecase.MarkMessageAsSuppressedUseCase

class MarkMessageAsSuppressedUseCaseGetter(private val receiver: UseCaseDependencies) {

    fun get(): MarkMessageAsSuppressedUseCase {
        return receiver.markMessageAsSuppressedUseCase
    }
}
