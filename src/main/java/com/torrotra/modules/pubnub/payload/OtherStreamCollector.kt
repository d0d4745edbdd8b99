package com.torrotra.modules.pubnub.payload

import com.torrotra.modules.pubnub.PubNubEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] to emit only stream PubNub payloads that are not meeting related and not one of the excluded
 * events, forwarding the data to the given [downstream].
 */
internal class OtherStreamCollector(
  private val downstream: FlowCollector<PubNubEvent>
) : FlowCollector<PubNubEvent> {

  override suspend fun emit(value: PubNubEvent) {
    // Only stream events pass, minus meeting events (handled by MeetingStreamCollector),
    // suppression (handled by MessageSuppressionCollector) and the listed IM, room and visibility
    // events. Any new event not excluded here passes.
    if (value.type == "stream" &&
      !PubNubPayloadHandlerImpl.isMeetingEvent(value.event) &&
      value.event != PubNubEvent.Event.CREATE_IM &&
      value.event != PubNubEvent.Event.DEACTIVATE_IM &&
      value.event != PubNubEvent.Event.DEACTIVATE_ROOM &&
      value.event != PubNubEvent.Event.LEAVE_ROOM &&
      value.event != PubNubEvent.Event.STREAM_HIDDEN &&
      value.event != PubNubEvent.Event.STREAM_UNHIDDEN &&
      value.event != PubNubEvent.Event.MESSAGE_SUPPRESSION
    ) {
      downstream.emit(value)
    }
  }
}
