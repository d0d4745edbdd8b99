/*
 * Traces setting the conversation filter to all conversations: it opens a trace through traced,
 * runs the wrapped use case, then closes the trace.
 */
package com.torrotra.modules.usecase.di

import com.torrotra.modules.usecase.SetConversationFilterTypeAllConversationUseCase

class TracedSetConversationFilterTypeAllConversationUseCase(
    private val traced: UseCaseDependenciesTraced,
    private val traceStarter: TraceStarter,
    private val setConversationFilterAllConversationUseCase: SetConversationFilterTypeAllConversationUseCase,
) : SetConversationFilterTypeAllConversationUseCase {

    override suspend operator fun invoke() {
        val traceStopper = traced(traceStarter, "set_conversation_filter_type_all_conversation_use_case")
        setConversationFilterAllConversationUseCase()
        // Called only after the wrapped call returns, and with no attributes; an exception skips
        // it.
        traceStopper()
    }
}
