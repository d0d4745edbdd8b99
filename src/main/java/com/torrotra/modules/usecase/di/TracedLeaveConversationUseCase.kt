/*
 * Decorates LeaveConversationUseCase: each call starts a named trace, passes the id on unchanged,
 * and calls the returned stopper after the delegate returns.
 */
package com.torrotra.modules.usecase.di

import com.torrotra.modules.usecase.LeaveConversationUseCase

class TracedLeaveConversationUseCase(
    private val traced: UseCaseDependenciesTraced,
    private val traceStarter: TraceStarter,
    private val leaveConversationUseCase: LeaveConversationUseCase
) : LeaveConversationUseCase {
    override suspend fun invoke(id: String) {
        val stopper = traced.invoke(traceStarter, "leave_conversation_use_case")
        leaveConversationUseCase.invoke(id)
        stopper.invoke()
    }
}
