/*
 * Traces a refresh of all conversations around the wrapped use case and returns its Int result
 * unchanged.
 */
package com.torrotra.modules.usecase.di

import com.torrotra.modules.usecase.RefreshAllConversationUseCase

class TracedRefreshAllConversationUseCase(
    val traced: UseCaseDependenciesTraced,
    val traceStarter: TraceStarter,
    private val refreshAllConversationUseCase: RefreshAllConversationUseCase
) : RefreshAllConversationUseCase {

    override suspend fun invoke(): Int {
        val traceStopper = traced.invoke(traceStarter, "refresh_all_conversation_use_case")
        val result = refreshAllConversationUseCase.invoke()
        // The count is attached to the trace as a string, so a result of 3 is recorded as
        // refresh_all_conversation_count = "3".
        traceStopper.invoke(mapOf("refresh_all_conversation_count" to result.toString()))
        return result
    }
}
