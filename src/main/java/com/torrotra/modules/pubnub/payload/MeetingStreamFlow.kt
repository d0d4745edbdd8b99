package com.torrotra.modules.pubnub.payload

import com.torrotra.modules.pubnub.PubNubEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [Flow] used to filter the PubNub events coming from an upstream [Flow] to accept only the one that are related to
 * meeting.
 */
internal class MeetingStreamFlow(
  private val upstream: Flow<PubNubEvent>
) : Flow<PubNubEvent> {

  override suspend fun collect(collector: FlowCollector<PubNubEvent>) {
    // Each collect builds its own MeetingStreamCollector, so upstream is collected once per
    // downstream collector.
    upstream.collect(MeetingStreamCollector(collector))
  }
}
