/*
 * Wraps an UnhideConversationUseCase so that each of its two invoke overloads runs between a trace
 * start and stop. Arguments go unchanged to the wrapped instance, and the method returns after the
 * stop callback has run.
 */
package com.torrotra.modules.usecase.di

import com.torrotra.modules.usecase.UnhideConversationUseCase

class TracedUnhideConversationUseCase(
    private val traced: UseCaseDependenciesTraced,
    private val traceStarter: TraceStarter,
    val unhideConversationUseCase: UnhideConversationUseCase
) : UnhideConversationUseCase {

    override suspend fun invoke(conversationId: Long) {
        val stopper = traced(traceStarter, "unhide_conversation_use_case_1")
        unhideConversationUseCase(conversationId)
        stopper()
    }

    override suspend fun invoke(
        conversationId: String,
        refetchImmutable: Boolean,
        refetchImmutableConfigValue: Boolean
    ) {
        // Uses a different trace name from the Long overload, so the two entry points are recorded
        // separately.
        val stopper = traced(traceStarter, "unhide_conversation_use_case_2")
        unhideConversationUseCase(conversationId, refetchImmutable,refetchImmutableConfigValue)
        stopper()
    }
}
