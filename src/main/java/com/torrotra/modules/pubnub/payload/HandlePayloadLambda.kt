package com.torrotra.modules.pubnub.payload

import com.torrotra.modules.logging.Log
import com.torrotra.modules.pubnub.toPubNubEvent

/**
 * Convert PubNub [payload] to [PubNubEvent] and update the given [impl].
 */
internal class HandlePayloadLambda(
  private val payload: Map<String, Any?>,
  private val impl: PubNubPayloadHandlerImpl
) {
  fun invoke() {
    // A payload that toPubNubEvent cannot convert yields null: only a warning is logged, and
    // nothing is emitted to eventState.
    payload.toPubNubEvent()?.let { event ->
      Log.i(
        "Handle PubNub event '${event.event}' of type '${event.type}' " +
          "for conversation ID: '${event.conversationId}', " +
          "message ID: '${event.messageId}' and " +
          "user ID: '${event.userId}'"
      )
      impl.eventState.tryEmit(event)
    }
      ?: Log.w("Could not extract PubNub payload data.")
  }
}
