/*
 * Decorates InitiateSignOutUseCase: each call starts a named trace, runs the delegate, and calls
 * the returned stopper once the delegate returns.
 */
package com.torrotra.modules.usecase.di

import com.torrotra.modules.usecase.InitiateSignOutUseCase

class TracedInitiateSignOutUseCase(
    private val traced: UseCaseDependenciesTraced,
    private val traceStarter: TraceStarter,
    private val initiateSignOutUseCase: InitiateSignOutUseCase
) : InitiateSignOutUseCase {
    override suspend fun invoke() {
        val stopper = traced.invoke(traceStarter, "initiate_sign_out_use_case")
        initiateSignOutUseCase.invoke()
        stopper.invoke()
    }
}
