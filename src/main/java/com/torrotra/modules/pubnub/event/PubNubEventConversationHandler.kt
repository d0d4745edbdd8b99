/*
 * Handles generic conversation events by refreshing the top conversation, whatever the event type.
 * The event kind, conversation ID and message ID appear only in the log line and never choose what
 * gets refreshed.
 */
package com.torrotra.modules.pubnub.event

import com.torrotra.modules.logging.Log
import com.torrotra.modules.pubnub.PubNubEvent
import com.torrotra.modules.usecase.RefreshTopConversationUseCase

class PubNubEventConversationHandler(
    private val refreshTopConversationUseCase: RefreshTopConversationUseCase
) : PubNubEventHandler {

    override suspend fun handle(event: PubNubEvent) {
        Log.i("Handle conversation event: ${event.event} for conversation with ID: '${event.conversationId}' and message with ID: '${event.messageId}'")
        refreshTopConversationUseCase()
    }
}
