package com.torrotra.modules.pubnub.payload

import com.torrotra.modules.pubnub.PubNubEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] to emit only message suppression payloads, forwarding the data to the given [downstream].
 */
internal class MessageSuppressionCollector(
  private val downstream: FlowCollector<PubNubEvent>
) : FlowCollector<PubNubEvent> {

  override suspend fun emit(value: PubNubEvent) {
    // Matches on event alone, whatever the type; OtherStreamCollector explicitly excludes these
    // events.
    if (value.event == PubNubEvent.Event.MESSAGE_SUPPRESSION) {
      downstream.emit(value)
    }
  }
}
