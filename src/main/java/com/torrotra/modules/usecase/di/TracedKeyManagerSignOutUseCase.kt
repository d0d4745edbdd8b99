/*
 * Decorates KeyManagerSignOutUseCase: the three strings reach the delegate unchanged and in the
 * same order, between starting a named trace and calling its stopper.
 */
package com.torrotra.modules.usecase.di

import com.torrotra.modules.usecase.KeyManagerSignOutUseCase

class TracedKeyManagerSignOutUseCase(
    private val traced: UseCaseDependenciesTraced,
    private val traceStarter: TraceStarter,
    private val keyManagerSignOutUseCase: KeyManagerSignOutUseCase
) : KeyManagerSignOutUseCase {
    override suspend fun invoke(string1: String, string2: String, string3: String) {
        val stopper = traced.invoke(traceStarter, "key_manager_sign_out_use_case")
        keyManagerSignOutUseCase.invoke(string1, string2, string3)
        stopper.invoke()
    }
}
