/*
 * Adds tracing around the unread-message filter use case, and since it implements the same
 * interface it can replace the wrapped instance wherever that interface is injected.
 */
package com.torrotra.modules.usecase.di

import com.torrotra.modules.usecase.SetConversationFilterTypeUnreadMessageConversationUseCase

class TracedSetConversationFilterTypeUnreadMessageConversationUseCase(
    private val traced: UseCaseDependenciesTraced,
    private val traceStarter: TraceStarter,
    private val setConversationFilterUnreadMessageConversationUseCase: SetConversationFilterTypeUnreadMessageConversationUseCase,
) : SetConversationFilterTypeUnreadMessageConversationUseCase {

    override suspend operator fun invoke() {
        // The stopper returned here must be kept and invoked after the wrapped use case, so that
        // the trace covers that call.
        val traceStopper = traced(traceStarter, "set_conversation_filter_type_unread_message_conversation_use_case")
        setConversationFilterUnreadMessageConversationUseCase()
        traceStopper()
    }
}
