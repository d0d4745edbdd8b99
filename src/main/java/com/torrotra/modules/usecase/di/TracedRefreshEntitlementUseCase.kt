/*
 * Decorates another RefreshEntitlementUseCase with tracing: it starts a trace before delegating,
 * stops the trace once the result is known, and returns that same result.
 */
package com.torrotra.modules.usecase.di

import com.torrotra.modules.domain.RefreshEntitlementResult
import com.torrotra.modules.usecase.RefreshEntitlementUseCase

internal class TracedRefreshEntitlementUseCase(
    private val traced: UseCaseDependenciesTraced,
    private val traceStarter: TraceStarter,
    private val refreshEntitlementUseCase: RefreshEntitlementUseCase
) : RefreshEntitlementUseCase {
    override suspend operator fun invoke(): RefreshEntitlementResult {
        val stopper = traced(
            traceStarter = traceStarter,
            useCaseName = "refresh_entitlement_use_case"
        )
        val result = refreshEntitlementUseCase()
        // The result's name, not the result object, is recorded as the attribute value.
        stopper(
            mapOf("refresh_entitlement_result" to result.name)
        )
        return result
    }
}
