/*
 * Cold flow that yields only the stream-hidden events of its upstream flow.
 */
package com.torrotra.modules.pubnub.payload

import com.torrotra.modules.pubnub.PubNubEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@Suppress("unused", "memberVisibilityCanBePrivate")
class StreamHiddenEvents(private val upstream: Flow<PubNubEvent>) : Flow<PubNubEvent> {
    override suspend fun collect(collector: FlowCollector<PubNubEvent>) {
        // Each collect builds a new filtering collector around the caller's collector.
        upstream.collect(StreamHiddenEventsCollector(collector))
    }
}
