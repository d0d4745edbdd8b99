/*
 * Times each suppress-message call: traced opens a trace named for this use case through
 * traceStarter, the wrapped use case runs with the same message id, then the returned stopper ends
 * the trace.
 */
package com.torrotra.modules.usecase.di

import com.torrotra.modules.usecase.MarkMessageAsSuppressedUseCase

class TracedMarkMessageAsSuppressedUseCase(
    val traced: UseCaseDependenciesTraced,
    val traceStarter: TraceStarter,
    private val markMessageAsSuppressedUseCase: MarkMessageAsSuppressedUseCase
) : MarkMessageAsSuppressedUseCase {

    override suspend fun invoke(messageId: String) {
        val traceStopper = traced.invoke(traceStarter, "mark_message_as_suppressed_use_case")
        markMessageAsSuppressedUseCase.invoke(messageId)
        traceStopper.invoke()
    }
}
