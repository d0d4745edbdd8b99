/*
 * Sits between an upstream flow and its collector, passing events on according to their event
 * field.
 */
package com.torrotra.modules.pubnub.payload

import com.torrotra.modules.pubnub.PubNubEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Filter PubNub events based on event type.
 */
class CreateImEventsCollector(private val downstream: FlowCollector<PubNubEvent>) :
    FlowCollector<PubNubEvent> {
    override suspend fun emit(value: PubNubEvent) {
        // Anything that is not CREATE_IM returns without emitting, so it never reaches downstream.
        if (value.event == PubNubEvent.Event.CREATE_IM) {
            downstream.emit(value)
        }
    }
}
