/*
 * Lazy flow whose collect call runs the upstream through a new OBJECT_STATUS filter collector, so
 * the caller receives only those events.
 */
package com.torrotra.modules.pubnub.payload

import com.torrotra.modules.pubnub.PubNubEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PubNubPayloadHandlerImplFilterFlow(private val upstream: Flow<PubNubEvent>) : Flow<PubNubEvent> {
    override suspend fun collect(collector: FlowCollector<PubNubEvent>) =
        upstream.collect(PubNubPayloadHandlerImplFilterCollector(collector))
}
