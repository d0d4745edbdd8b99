/*
 * Wraps an UnmuteConversationUseCase so that each call is traced: traced starts a trace and
 * returns a callback that ends it after the wrapped call returns.
 */
package com.torrotra.modules.usecase.di

import com.torrotra.modules.usecase.UnmuteConversationUseCase

class TracedUnmuteConversationUseCase(
    private val traced: UseCaseDependenciesTraced,
    private val traceStarter: TraceStarter,
    val unmuteConversationUseCase: UnmuteConversationUseCase
) : UnmuteConversationUseCase {

    override suspend fun invoke(conversationId: Long) {
        val stopper = traced(traceStarter, "unmute_conversation_use_case")
        unmuteConversationUseCase(conversationId)
        stopper()
    }
}
