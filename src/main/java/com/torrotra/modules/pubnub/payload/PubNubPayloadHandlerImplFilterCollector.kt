/*
 * Passes to the wrapped downstream collector only the events whose type is exactly "OBJECT_STATUS"
 * and silently drops every other event.
 */
package com.torrotra.modules.pubnub.payload

import com.torrotra.modules.pubnub.PubNubEvent
import kotlinx.coroutines.flow.FlowCollector

internal class PubNubPayloadHandlerImplFilterCollector(private val downstream: FlowCollector<PubNubEvent>) :
    FlowCollector<PubNubEvent> {
    override suspend fun emit(value: PubNubEvent) {
        if (value.type == "OBJECT_STATUS") {
            downstream.emit(value)
        }
    }
}
