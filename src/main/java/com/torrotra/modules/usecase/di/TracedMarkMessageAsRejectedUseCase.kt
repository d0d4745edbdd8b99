/*
 * Times each reject-message call: traced opens a trace named for this use case through
 * traceStarter, the wrapped use case runs with the same message id, then the returned stopper ends
 * the trace.
 */
package com.torrotra.modules.usecase.di

import com.torrotra.modules.usecase.MarkMessageAsRejectedUseCase

class TracedMarkMessageAsRejectedUseCase(
    val traced: UseCaseDependenciesTraced,
    val traceStarter: TraceStarter,
    private val markMessageAsRejectedUseCase: MarkMessageAsRejectedUseCase
) : MarkMessageAsRejectedUseCase {

    override suspend fun invoke(messageId: String) {
        val traceStopper = traced.invoke(traceStarter, "mark_message_as_rejected_use_case")
        markMessageAsRejectedUseCase.invoke(messageId)
        traceStopper.invoke()
    }
}
