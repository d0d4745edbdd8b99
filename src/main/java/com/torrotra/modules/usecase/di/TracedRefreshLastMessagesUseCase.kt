/*
 * Decorates another RefreshLastMessagesUseCase with tracing and passes both device ids on
 * untouched between starting and stopping a trace.
 */
package com.torrotra.modules.usecase.di

import com.torrotra.modules.usecase.RefreshLastMessagesUseCase

internal class TracedRefreshLastMessagesUseCase(
    private val traced: UseCaseDependenciesTraced,
    private val traceStarter: TraceStarter,
    private val refreshLastMessagesUseCase: RefreshLastMessagesUseCase
) : RefreshLastMessagesUseCase {
    override suspend operator fun invoke(primaryDeviceId: String, secondaryDeviceId: String?) {
        val stopper = traced(
            traceStarter = traceStarter,
            useCaseName = "refresh_last_messages_use_case"
        )
        refreshLastMessagesUseCase(primaryDeviceId, secondaryDeviceId)
        // The wrapped call returns nothing, so the stopper gets no attributes.
        stopper()
    }
}
