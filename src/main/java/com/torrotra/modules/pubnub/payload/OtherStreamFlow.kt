package com.torrotra.modules.pubnub.payload

import com.torrotra.modules.pubnub.PubNubEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [Flow] used to filter the PubNub events coming from an upstream [Flow] to accept only the one that are not related
 * to meeting.
 */
internal class OtherStreamFlow(
  private val upstream: Flow<PubNubEvent>
) : Flow<PubNubEvent> {

  override suspend fun collect(collector: FlowCollector<PubNubEvent>) {
    // Each collect wraps a new OtherStreamCollector, so every downstream collector filters
    // upstream on its own.
    upstream.collect(OtherStreamCollector(collector))
  }
}
