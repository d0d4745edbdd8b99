/*
 * Decorates HideConversationUseCase: each overload starts a trace, calls the delegate with the
 * same arguments, and calls the returned stopper after the delegate returns.
 */
package com.torrotra.modules.usecase.di

import com.torrotra.modules.usecase.HideConversationUseCase

class TracedHideConversationUseCase(
    private val traced: UseCaseDependenciesTraced,
    private val traceStarter: TraceStarter,
    private val hideConversationUseCase: HideConversationUseCase
) : HideConversationUseCase {
    override suspend fun invoke(id: Long) {
        val stopper = traced.invoke(traceStarter, "hide_conversation_use_case_1")
        hideConversationUseCase.invoke(id)
        stopper.invoke()
    }

    override suspend fun invoke(id: String, bool1: Boolean, bool2: Boolean) {
        // Each overload has its own trace name, so traces from the Long overload and the
        // three-argument overload can be told apart.
        val stopper = traced.invoke(traceStarter, "hide_conversation_use_case_2")
        hideConversationUseCase.invoke(id, bool1, bool2)
        stopper.invoke()
    }
}
