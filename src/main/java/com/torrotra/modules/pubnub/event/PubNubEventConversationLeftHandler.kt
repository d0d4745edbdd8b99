/*
 * Leaves the conversation named by an event's conversationId, through the leave use case.
 */
package com.torrotra.modules.pubnub.event

import com.torrotra.modules.logging.Log
import com.torrotra.modules.pubnub.PubNubEvent
import com.torrotra.modules.usecase.LeaveConversationUseCase

class PubNubEventConversationLeftHandler(
    private val leaveConversationUseCase: LeaveConversationUseCase,
) : PubNubEventHandler {

    override suspend fun handle(event: PubNubEvent) {
        Log.i("Handle conversation left event for conversation with ID: '${event.conversationId}'")
        // A null conversationId means the use case is not called; the elvis branch only logs a
        // warning and the event is dropped.
        event.conversationId?.let { conversationId ->
            leaveConversationUseCase(conversationId)
        } ?: Log.w("Received conversation left event without a conversation ID.")
    }
}
