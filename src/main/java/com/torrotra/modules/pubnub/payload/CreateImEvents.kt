/*
 * Cold flow that yields only the create-IM events of its upstream flow.
 */
package com.torrotra.modules.pubnub.payload

import com.torrotra.modules.pubnub.PubNubEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@Suppress("unused", "memberVisibilityCanBePrivate")
class CreateImEvents(private val upstream: Flow<PubNubEvent>) : Flow<PubNubEvent> {
    override suspend fun collect(collector: FlowCollector<PubNubEvent>) {
        // Each collect starts a fresh upstream collection with its own filtering collector.
        upstream.collect(CreateImEventsCollector(collector))
    }
}
