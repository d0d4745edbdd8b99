package com.torrotra.modules.pubnub.payload

import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] to emit only the data accepted with the given [predicate], forwarding the data to the given
 * [downstream].
 */
internal class CompanionFilterCollector(
  private val downstream: FlowCollector<Any?>,
  private val predicate: suspend (Any?) -> Boolean
) : FlowCollector<Any?> {

  override suspend fun emit(value: Any?) {
    // The predicate may suspend; a rejected value is dropped silently and never reaches
    // downstream.
    if (predicate(value)) {
      downstream.emit(value)
    }
  }
}
