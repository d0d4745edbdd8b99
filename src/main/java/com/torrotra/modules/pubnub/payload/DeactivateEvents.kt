/*
 * Cold flow that yields only the deactivate events, for IMs or for rooms, from its upstream flow.
 */
package com.torrotra.modules.pubnub.payload

import com.torrotra.modules.pubnub.PubNubEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@Suppress("unused", "memberVisibilityCanBePrivate")
class DeactivateEvents(private val upstream: Flow<PubNubEvent>) : Flow<PubNubEvent> {
    override suspend fun collect(collector: FlowCollector<PubNubEvent>) {
        // Wraps the caller's collector, so filtering happens while upstream is being collected.
        upstream.collect(DeactivateEventsCollector(collector))
    }
}
