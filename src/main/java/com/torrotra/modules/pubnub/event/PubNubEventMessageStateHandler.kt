/*
 * Handles a PubNub message-state event by reading the status under the key "status" in the event's
 * data. APPROVED goes to the delivered use case and REJECTED goes to the rejected use case, each
 * with the event's message ID.
 */
package com.torrotra.modules.pubnub.event

import com.torrotra.modules.logging.Log
import com.torrotra.modules.pubnub.PubNubEvent
import com.torrotra.modules.usecase.MarkMessageAsDeliveredUseCase
import com.torrotra.modules.usecase.MarkMessageAsRejectedUseCase

class PubNubEventMessageStateHandler(
    private val markMessageAsDeliveredUseCase: MarkMessageAsDeliveredUseCase,
    private val markMessageAsRejectedUseCase: MarkMessageAsRejectedUseCase
) : PubNubEventHandler {

    companion object {
        private const val APPROVED_STATUS = "APPROVED"
        private const val REJECTED_STATUS = "REJECTED"
    }

    override suspend fun handle(event: PubNubEvent) {
        Log.i("Handle message state event for conversation with ID: '${event.conversationId}', message with ID: '${event.messageId}' and with status: ${event.data["status"]}")

        // The status is checked before the message ID, so an event missing both logs only the
        // status warning.
        val status = event.data["status"]
        if (status == null) {
            Log.w("Received message state event without a status attribute.")
            return
        }

        val messageId = event.messageId
        if (messageId == null) {
            Log.w("Received message state event without a message ID.")
            return
        }

        // The match is exact and case-sensitive, so a value like "approved" falls to the warning
        // branch.
        when (status) {
            APPROVED_STATUS -> markMessageAsDeliveredUseCase(messageId)
            REJECTED_STATUS -> markMessageAsRejectedUseCase(messageId)
            else -> Log.w("Received message state event with an unexpected status attribute.")
        }
    }
}
