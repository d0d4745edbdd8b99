/*
 * Forwards only events whose event field is LEAVE_ROOM to the downstream collector; all others end
 * here without being emitted.
 */
package com.torrotra.modules.pubnub.payload

import com.torrotra.modules.pubnub.PubNubEvent
import kotlinx.coroutines.flow.FlowCollector

class LeaveRoomEventsCollector(private val downstream: FlowCollector<PubNubEvent>) : FlowCollector<PubNubEvent> {
    override suspend fun emit(value: PubNubEvent) {
        if (value.event == PubNubEvent.Event.LEAVE_ROOM) {
            downstream.emit(value)
        }
    }
}
