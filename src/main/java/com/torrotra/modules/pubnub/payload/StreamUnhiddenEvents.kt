/*
 * Cold flow that yields only the stream-unhidden events of its upstream flow.
 */
package com.torrotra.modules.pubnub.payload

import com.torrotra.modules.pubnub.PubNubEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@Suppress("unused", "memberVisibilityCanBePrivate")
class StreamUnhiddenEvents(private val upstream: Flow<PubNubEvent>) : Flow<PubNubEvent> {
    override suspend fun collect(collector: FlowCollector<PubNubEvent>) {
        // Upstream is collected anew for every collect, filtered by a fresh collector.
        upstream.collect(StreamUnhiddenEventsCollector(collector))
    }
}
