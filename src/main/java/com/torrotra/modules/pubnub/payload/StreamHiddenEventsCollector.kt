/*
 * Forwards events whose event field is STREAM_HIDDEN and silently drops the rest, so downstream
 * receives only those events.
 */
package com.torrotra.modules.pubnub.payload

import com.torrotra.modules.pubnub.PubNubEvent
import kotlinx.coroutines.flow.FlowCollector

class StreamHiddenEventsCollector(private val downstream: FlowCollector<PubNubEvent>) :
    FlowCollector<PubNubEvent> {
    override suspend fun emit(value: PubNubEvent) {
        if (value.event == PubNubEvent.Event.STREAM_HIDDEN) {
            downstream.emit(value)
        }
    }
}
