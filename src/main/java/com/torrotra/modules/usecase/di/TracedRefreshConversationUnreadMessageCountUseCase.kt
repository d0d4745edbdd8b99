/*
 * Decorates another RefreshConversationUnreadMessageCountUseCase with tracing: a trace is started
 * before the wrapped call, then stopped after it with the count attached, and the count is
 * returned unchanged.
 */
package com.torrotra.modules.usecase.di

import com.torrotra.modules.usecase.RefreshConversationUnreadMessageCountUseCase

internal class TracedRefreshConversationUnreadMessageCountUseCase(
    private val traced: UseCaseDependenciesTraced,
    private val traceStarter: TraceStarter,
    private val refreshConversationUnreadMessageCountUseCase: RefreshConversationUnreadMessageCountUseCase
) : RefreshConversationUnreadMessageCountUseCase {
    override suspend operator fun invoke(): Int {
        val stopper = traced(
            traceStarter = traceStarter,
            useCaseName = "refresh_conversation_unread_message_count_use_case"
        )
        val unreadMessagesCount = refreshConversationUnreadMessageCountUseCase()
        // Attribute values are strings, so a count of 3 is recorded as "3".
        stopper(
            mapOf("unread_message_count" to unreadMessagesCount.toString())
        )
        return unreadMessagesCount
    }
}
