/*
 * Adds tracing around muting a conversation: traced opens a named trace through traceStarter, the
 * wrapped use case runs with the same conversation id, the stopper ends the trace, and the Unit
 * result is passed back.
 */
package com.torrotra.modules.usecase.di

import com.torrotra.modules.usecase.MuteConversationUseCase

class TracedMuteConversationUseCase(
    val traced: UseCaseDependenciesTraced,
    val traceStarter: TraceStarter,
    private val muteConversationUseCase: MuteConversationUseCase
) : MuteConversationUseCase {

    override suspend fun invoke(conversationId: Long): Unit {
        val traceStopper = traced.invoke(traceStarter, "mute_conversation_use_case")
        val result = muteConversationUseCase.invoke(conversationId)
        traceStopper.invoke()
        return result
    }
}
