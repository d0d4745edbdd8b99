/*
 * Brackets each delivered-marking call with a trace: start, delegate with the same messageId, then
 * stop.
 */
package com.torrotra.modules.usecase.di

import com.torrotra.modules.usecase.MarkMessageAsDeliveredUseCase

/** Runs the wrapped use case inside a "mark_message_as_delivered_use_case" trace. */
class TracedMarkMessageAsDeliveredUseCase(
  private val traced: UseCaseDependenciesTraced,
  private val traceStarter: TraceStarter,
  private val markMessageAsDeliveredUseCase: MarkMessageAsDeliveredUseCase,
) : MarkMessageAsDeliveredUseCase {

  override suspend fun invoke(messageId: String) {
    val stopper = traced.invoke(traceStarter, "mark_message_as_delivered_use_case")
    markMessageAsDeliveredUseCase.invoke(messageId)
    // Called only on normal return, after any suspension inside the delegate. A throw bypasses it.
    stopper()
  }
}
