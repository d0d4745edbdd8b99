/*
 * Decorates a RefreshTokensUseCase so each invocation runs inside a trace: the trace is started by
 * name, the call is delegated, and then the trace is stopped with the result's name as an
 * attribute; the delegate's result is returned unchanged.
 */
package com.torrotra.modules.usecase.di

import com.torrotra.modules.domain.RefreshTokenResult
import com.torrotra.modules.usecase.RefreshTokensUseCase

class TracedRefreshTokensUseCase(
    private val traced: UseCaseDependenciesTraced,
    private val traceStarter: TraceStarter,
    private val refreshTokensUseCase: RefreshTokensUseCase,
) : RefreshTokensUseCase {
    override suspend fun invoke(): RefreshTokenResult {
        // Starting before delegating makes the trace span the whole delegate call.
        val stopTrace: TraceStarter.TraceStopper =
            traced(traceStarter, "refresh_tokens_use_case")

        val refreshTokenResult: RefreshTokenResult =
            refreshTokensUseCase()

        stopTrace(
            mapOf(
                "refresh_token_result" to refreshTokenResult.name
            )
        )

        return refreshTokenResult
    }
}
