package com.torrotra.modules.pubnub.payload

import com.torrotra.modules.pubnub.PubNubEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] to emit only meeting related PubNub payloads, forwarding the data to the given [downstream].
 */
internal class MeetingStreamCollector(
  private val downstream: FlowCollector<PubNubEvent>
) : FlowCollector<PubNubEvent> {

  override suspend fun emit(value: PubNubEvent) {
    // Both checks must hold; stream events failing isMeetingEvent are instead candidates for
    // OtherStreamCollector.
    if (value.type == "stream" && PubNubPayloadHandlerImpl.isMeetingEvent(value.event)) {
      downstream.emit(value)
    }
  }
}
