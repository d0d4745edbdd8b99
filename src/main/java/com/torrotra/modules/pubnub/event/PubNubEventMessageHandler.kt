/*
 * Handles PubNub message events for one conversation in a fixed order. It unhides the conversation
 * unless the event is a stream read, then refreshes the last messages. Finally it marks the
 * conversation as mentioned or read when the event type is MENTION or STREAM_READ.
 */
package com.torrotra.modules.pubnub.event

import com.torrotra.modules.logging.Log
import com.torrotra.modules.pubnub.PubNubEvent
import com.torrotra.modules.usecase.MarkConversationAsMentionedUseCase
import com.torrotra.modules.usecase.MarkConversationAsReadUseCase
import com.torrotra.modules.usecase.RefreshLastMessagesUseCase
import com.torrotra.modules.usecase.UnhideConversationUseCase

class PubNubEventMessageHandler(
    private val markConversationAsMentionedUseCase: MarkConversationAsMentionedUseCase,
    private val markConversationAsReadUseCase: MarkConversationAsReadUseCase,
    private val refreshLastMessagesUseCase: RefreshLastMessagesUseCase,
    private val unhideConversationUseCase: UnhideConversationUseCase
) : PubNubEventHandler {

    override suspend fun handle(event: PubNubEvent) {
        Log.i("Handle message event for conversation with ID: '${event.conversationId}' and message with ID: '${event.messageId}'")
        // A null conversation ID skips the whole block, so such events only produce the log line.
        event.conversationId?.let { conversationId ->
            if (event.event != PubNubEvent.Event.STREAM_READ)
                unhideConversationUseCase(conversationId, false, false)
            // The message ID is passed as-is and may be null.
            refreshLastMessagesUseCase(conversationId, event.messageId)

            if (event.event == PubNubEvent.Event.MENTION) {
                markConversationAsMentionedUseCase(conversationId = conversationId)
            } else if (event.event == PubNubEvent.Event.STREAM_READ) {
                markConversationAsReadUseCase(conversationId = conversationId)
            }

        }
    }
}
