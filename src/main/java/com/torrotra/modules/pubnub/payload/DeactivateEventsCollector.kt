/*
 * Passes an event downstream when its event field marks an IM or a room deactivation; all other
 * events are dropped.
 */
package com.torrotra.modules.pubnub.payload

import com.torrotra.modules.pubnub.PubNubEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Filter PubNub events based on event type.
 */
class DeactivateEventsCollector(private val downstream: FlowCollector<PubNubEvent>) :
    FlowCollector<PubNubEvent> {
    override suspend fun emit(value: PubNubEvent) {
        // Both kinds are emitted unchanged into one stream, and the event field still tells them
        // apart.
        if (value.event == PubNubEvent.Event.DEACTIVATE_IM || value.event == PubNubEvent.Event.DEACTIVATE_ROOM) {
            downstream.emit(value)
        }
    }
}
