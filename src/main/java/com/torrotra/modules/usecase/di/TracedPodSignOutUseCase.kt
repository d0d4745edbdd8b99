/*
 * Times each pod sign-out: a named trace is opened through traced and traceStarter, the wrapped
 * use case gets podUrl, appVersion and tenantId unchanged, then the stopper ends the trace.
 */
package com.torrotra.modules.usecase.di

import com.torrotra.modules.usecase.PodSignOutUseCase

class TracedPodSignOutUseCase(
    val traced: UseCaseDependenciesTraced,
    val traceStarter: TraceStarter,
    private val podSignOutUseCase: PodSignOutUseCase
) : PodSignOutUseCase {

    override suspend fun invoke(podUrl: String, appVersion: String, tenantId: String) {
        val traceStopper = traced.invoke(traceStarter, "pod_sign_out_use_case")
        podSignOutUseCase.invoke(podUrl, appVersion, tenantId)
        traceStopper.invoke()
    }
}
