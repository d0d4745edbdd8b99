/*
 * Hands out the pod sign-out use case read from UseCaseDependencies whenever get runs.
 */
package com.torrotra.modules.usecase.di

import com.torrotra.modules.usecase.PodSignOutUseCase

class PodSignOutUseCaseGetter(private val receiver: UseCaseDependencies) {

    fun get(): PodSignOutUseCase {
        return receiver.podSignOutUseCase
    }
}
