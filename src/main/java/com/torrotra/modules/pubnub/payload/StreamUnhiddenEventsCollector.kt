/*
 * Forwards events whose event field is STREAM_UNHIDDEN to downstream; other events are dropped
 * without any emit.
 */
package com.torrotra.modules.pubnub.payload

import com.torrotra.modules.pubnub.PubNubEvent
import kotlinx.coroutines.flow.FlowCollector

class StreamUnhiddenEventsCollector(private val downstream: FlowCollector<PubNubEvent>) :
    FlowCollector<PubNubEvent> {
    override suspend fun emit(value: PubNubEvent) {
        if (value.event == PubNubEvent.Event.STREAM_UNHIDDEN) {
            downstream.emit(value)
        }
    }
}
