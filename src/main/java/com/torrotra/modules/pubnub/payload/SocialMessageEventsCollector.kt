/*
 * Filters by the type string rather than the event enum, forwarding only events typed
 * socialmessage.
 */
package com.torrotra.modules.pubnub.payload

import com.torrotra.modules.pubnub.PubNubEvent
import kotlinx.coroutines.flow.FlowCollector

class SocialMessageEventsCollector(private val downstream: FlowCollector<PubNubEvent>) :
    FlowCollector<PubNubEvent> {
    override suspend fun emit(value: PubNubEvent) {
        // The string match is exact and case-sensitive.
        if (value.type == "socialmessage") {
            downstream.emit(value)
        }
    }
}
