/*
 * Runs the wrapped unread-mention filter use case between opening a trace named
 * set_conversation_filter_type_unread_mention_conversation_use_case and calling the stopper that
 * opening returned.
 */
package com.torrotra.modules.usecase.di

import com.torrotra.modules.usecase.SetConversationFilterTypeUnreadMentionConversationUseCase

class TracedSetConversationFilterTypeUnreadMentionConversationUseCase(
    private val traced: UseCaseDependenciesTraced,
    private val traceStarter: TraceStarter,
    private val setConversationFilterUnreadMentionConversationUseCase: SetConversationFilterTypeUnreadMentionConversationUseCase,
) : SetConversationFilterTypeUnreadMentionConversationUseCase {

    override suspend operator fun invoke() {
        val traceStopper = traced(traceStarter, "set_conversation_filter_type_unread_mention_conversation_use_case")
        setConversationFilterUnreadMentionConversationUseCase()
        // Unlike the log-rotation wrapper, nothing is attached here because the use case returns
        // no value; the stopper is skipped if the wrapped call throws.
        traceStopper()
    }
}
