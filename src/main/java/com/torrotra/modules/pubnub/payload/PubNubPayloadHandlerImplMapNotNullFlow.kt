/*
 * Turns a flow of nullable events into a flow of non-null ones by wrapping each caller in the
 * null-dropping collector before collecting the upstream.
 */
package com.torrotra.modules.pubnub.payload

import com.torrotra.modules.pubnub.PubNubEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PubNubPayloadHandlerImplMapNotNullFlow(private val upstream: Flow<PubNubEvent?>) : Flow<PubNubEvent> {
    override suspend fun collect(collector: FlowCollector<PubNubEvent>) =
        upstream.collect(PubNubPayloadHandlerImplMapNotNullCollector(collector))
}
