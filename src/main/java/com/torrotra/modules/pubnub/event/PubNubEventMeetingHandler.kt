/*
 * Handles a PubNub meeting event by passing any named conversation to the unhide use case and then
 * running the meeting refresh. Both are suspend calls, so they run in that order.
 */
package com.torrotra.modules.pubnub.event

import com.torrotra.modules.logging.Log
import com.torrotra.modules.pubnub.PubNubEvent
import com.torrotra.modules.usecase.RefreshMeetingUseCase
import com.torrotra.modules.usecase.UnhideConversationUseCase

class PubNubEventMeetingHandler(
    private val refreshMeetingUseCase: RefreshMeetingUseCase,
    private val unhideConversationUseCase: UnhideConversationUseCase
) : PubNubEventHandler {

    override suspend fun handle(event: PubNubEvent) {
        Log.i("Handle meeting event: ${event.event} for conversation with ID: '${event.conversationId}' and message with ID: '${event.messageId}'")
        event.conversationId?.let { unhideConversationUseCase(it, false, false) }
        // The refresh runs even when the conversation ID is null.
        refreshMeetingUseCase()
    }
}
