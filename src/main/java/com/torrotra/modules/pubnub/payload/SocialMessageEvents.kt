/*
 * Cold flow that yields only the upstream events whose type string marks a social message.
 */
package com.torrotra.modules.pubnub.payload

import com.torrotra.modules.pubnub.PubNubEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@Suppress("unused", "memberVisibilityCanBePrivate")
class SocialMessageEvents(private val upstream: Flow<PubNubEvent>) : Flow<PubNubEvent> {
    override suspend fun collect(collector: FlowCollector<PubNubEvent>) {
        // Filtering is applied for each collection, inside the upstream collect call.
        upstream.collect(SocialMessageEventsCollector(collector))
    }
}
