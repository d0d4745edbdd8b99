/*
 * Starts a use-case execution trace through SymphonyExecutionTraceManager and returns a
 * TraceStopper that holds that trace; invoking the stopper copies any extra attributes onto the
 * trace and then stops it.
 */
package com.torrotra.modules.usecase.di

import com.torrotra.modules.performance.trace.ExecutionTrace
import com.torrotra.modules.performance.trace.SymphonyExecutionTraceManager

class TraceStarter {

    class TraceStopper(private val executionTrace: ExecutionTrace) {
        operator fun invoke(additionalAttributes: Map<String, String>? = null) {
            // A null map skips the attribute step, but the trace is still stopped.
            if (additionalAttributes != null) {
                for ((key, value) in additionalAttributes) {
                    executionTrace.putAttribute(key, value)
                }
            }
            executionTrace.stop()
        }
    }

    fun invoke(
        podName: String,
        userId: String?,
        useCaseName: String
    ): TraceStopper {
        return TraceStopper(
            SymphonyExecutionTraceManager.startTraceUseCase(podName, userId, useCaseName)
        )
    }
}
