/*
 * Hides the conversation named by an event's conversationId.
 */
package com.torrotra.modules.pubnub.event

import com.torrotra.modules.logging.Log
import com.torrotra.modules.pubnub.PubNubEvent
import com.torrotra.modules.usecase.HideConversationUseCase

class PubNubEventConversationHiddenHandler(
    private val hideConversationUseCase: HideConversationUseCase,
) : PubNubEventHandler {

    override suspend fun handle(event: PubNubEvent) {
        Log.i("Handle conversation hidden event for conversation with ID: '${event.conversationId}'")
        // Both boolean arguments are passed as false for every event. A missing conversation ID
        // skips the use case and only logs a warning.
        event.conversationId?.let { conversationId ->
            hideConversationUseCase(conversationId, false, false)
        } ?: Log.w("Received conversation hidden event without a conversation ID.")
    }
}
