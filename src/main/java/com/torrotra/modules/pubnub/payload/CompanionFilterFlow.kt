package com.torrotra.modules.pubnub.payload

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [Flow] used to filter the data going through the given [upstream] with the [predicate]
 * provided as parameter.
 */
internal class CompanionFilterFlow(
  private val upstream: Flow<Any?>,
  private val predicate: suspend (Any?) -> Boolean
) : Flow<Any?> {

  override suspend fun collect(collector: FlowCollector<Any?>) {
    // Each collect wraps a fresh filter around the collector, so every collection re-collects the
    // upstream.
    upstream.collect(CompanionFilterCollector(collector, predicate))
  }
}
