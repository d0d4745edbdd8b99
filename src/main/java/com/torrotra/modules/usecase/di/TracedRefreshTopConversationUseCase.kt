/*
 * Wraps a RefreshTopConversationUseCase in a trace named refresh_top_conversation_use_case,
 * delegating the call and passing the returned count to the trace's stop as an attribute.
 */
package com.torrotra.modules.usecase.di

import com.torrotra.modules.usecase.RefreshTopConversationUseCase

class TracedRefreshTopConversationUseCase(
    private val traced: UseCaseDependenciesTraced,
    private val traceStarter: TraceStarter,
    private val refreshTopConversationUseCase: RefreshTopConversationUseCase,
) : RefreshTopConversationUseCase {
    override suspend fun invoke(): Int {
        val stopTrace: TraceStarter.TraceStopper =
            traced(traceStarter, "refresh_top_conversation_use_case")
        
        val refreshTopConversationCount: Int =
            refreshTopConversationUseCase()

        // The count is converted with toString, so a count of 3 is recorded as "3".
        stopTrace(
            mapOf(
                "refresh_top_conversation_count" to refreshTopConversationCount.toString()
            )
        )

        return refreshTopConversationCount
    }
}
