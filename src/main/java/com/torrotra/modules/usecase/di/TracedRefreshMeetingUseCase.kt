/*
 * Decorates another RefreshMeetingUseCase with tracing: it starts a trace, runs the wrapped use
 * case, then attaches the returned meeting count to the stopped trace and passes that count back
 * unchanged.
 */
package com.torrotra.modules.usecase.di

import com.torrotra.modules.usecase.RefreshMeetingUseCase

internal class TracedRefreshMeetingUseCase(
    private val traced: UseCaseDependenciesTraced,
    private val traceStarter: TraceStarter,
    private val refreshMeetingUseCase: RefreshMeetingUseCase
) : RefreshMeetingUseCase {
    override suspend operator fun invoke(): Int {
        val stopper = traced(
            traceStarter = traceStarter,
            useCaseName = "refresh_meeting_use_case"
        )
        val refreshedMeetingCount = refreshMeetingUseCase()
        stopper(
            mapOf("refresh_meeting_count" to refreshedMeetingCount.toString())
        )
        return refreshedMeetingCount
    }
}
