/*
 * Lets a collector of non-null events accept nullable values: each non-null value is forwarded and
 * each null is dropped without error.
 */
package com.torrotra.modules.pubnub.payload

import com.torrotra.modules.pubnub.PubNubEvent
import kotlinx.coroutines.flow.FlowCollector

class PubNubPayloadHandlerImplMapNotNullCollector(private val downstream: FlowCollector<PubNubEvent>) :
    FlowCollector<PubNubEvent?> {
    override suspend fun emit(value: PubNubEvent?) {
        value?.let { downstream.emit(it) }
    }
}
