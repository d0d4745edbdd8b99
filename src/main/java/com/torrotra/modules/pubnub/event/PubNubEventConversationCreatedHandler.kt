/*
 * Handles a conversation-created event by refreshing all conversations; the conversation ID is
 * only logged and does not narrow the refresh.
 */
package com.torrotra.modules.pubnub.event

import com.torrotra.modules.logging.Log
import com.torrotra.modules.pubnub.PubNubEvent
import com.torrotra.modules.usecase.RefreshAllConversationUseCase

class PubNubEventConversationCreatedHandler(
    private val refreshAllConversationUseCase: RefreshAllConversationUseCase,
) : PubNubEventHandler {

    override suspend fun handle(event: PubNubEvent) {
        Log.i("Handle conversation created event for conversation with ID: '${event.conversationId}'")
        // Runs even when conversationId is null.
        refreshAllConversationUseCase()
    }
}
