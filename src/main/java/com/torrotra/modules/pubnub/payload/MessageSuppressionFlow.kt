package com.torrotra.modules.pubnub.payload

import com.torrotra.modules.pubnub.PubNubEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [Flow] used to filter the PubNub events coming from an upstream [Flow] to accept only suppression events.
 */
public class MessageSuppressionFlow(
  private val upstream: Flow<PubNubEvent>
) : Flow<PubNubEvent> {

  override suspend fun collect(collector: FlowCollector<PubNubEvent>) {
    // A fresh MessageSuppressionCollector per collect, so each downstream collector filters the
    // upstream independently.
    upstream.collect(MessageSuppressionCollector(collector))
  }
}
