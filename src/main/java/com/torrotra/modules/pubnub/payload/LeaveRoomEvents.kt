/*
 * Cold flow that yields only the leave-room events of its upstream flow.
 */
package com.torrotra.modules.pubnub.payload

import com.torrotra.modules.pubnub.PubNubEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@Suppress("unused", "memberVisibilityCanBePrivate")
class LeaveRoomEvents(private val upstream: Flow<PubNubEvent>) : Flow<PubNubEvent> {
    override suspend fun collect(collector: FlowCollector<PubNubEvent>) {
        // Each collect wraps the given collector in a new filter and collects upstream through it.
        upstream.collect(LeaveRoomEventsCollector(collector))
    }
}
