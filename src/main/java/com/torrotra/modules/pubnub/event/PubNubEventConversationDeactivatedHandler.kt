/*
 * Deactivates the conversation named by an event's conversationId.
 */
package com.torrotra.modules.pubnub.event

import com.torrotra.modules.logging.Log
import com.torrotra.modules.pubnub.PubNubEvent
import com.torrotra.modules.usecase.DeactivateConversationUseCase

class PubNubEventConversationDeactivatedHandler(
    private val deactivateConversationUseCase: DeactivateConversationUseCase,
) : PubNubEventHandler {

    override suspend fun handle(event: PubNubEvent) {
        Log.i("Handle conversation deactivated event for conversation with ID: '${event.conversationId}'")
        // Without a conversation ID no use case runs; the event is only logged as a warning, so
        // nothing is deactivated.
        event.conversationId?.let { conversationId ->
            deactivateConversationUseCase(conversationId)
        } ?: Log.w("Received conversation deactivated event without a conversation ID.")
    }
}
