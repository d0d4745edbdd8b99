/*
 * Handles a PubNub conversation-unhidden event by passing its conversation ID to the unhide use
 * case. Events without an ID are logged and dropped.
 */
package com.torrotra.modules.pubnub.event

import com.torrotra.modules.logging.Log
import com.torrotra.modules.pubnub.PubNubEvent
import com.torrotra.modules.usecase.UnhideConversationUseCase

class PubNubEventConversationUnhiddenHandler(
    private val unhideConversationUseCase: UnhideConversationUseCase
) : PubNubEventHandler {

    override suspend fun handle(event: PubNubEvent) {
        Log.i("Handle conversation unhidden event for conversation with ID: '${event.conversationId}'")
        val conversationId = event.conversationId
        if (conversationId == null) {
            Log.w("Received conversation unhidden event without a conversation ID.")
            return
        }
        // Passes true as the third argument, where the meeting and message handlers pass false.
        unhideConversationUseCase(conversationId, false, true)
    }
}
