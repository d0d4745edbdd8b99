/*
 * Adds tracing around a read marker. The start call returns a stopper, the delegate gets the same
 * conversationId, and the stopper runs last.
 */
package com.torrotra.modules.usecase.di

import com.torrotra.modules.usecase.MarkConversationAsReadUseCase

/** Runs the wrapped use case inside a "mark_conversation_as_read_use_case" trace. */
class TracedMarkConversationAsReadUseCase(
  private val traced: UseCaseDependenciesTraced,
  private val traceStarter: TraceStarter,
  private val markConversationAsReadUseCase: MarkConversationAsReadUseCase,
) : MarkConversationAsReadUseCase {

  override suspend fun invoke(conversationId: String) {
    val stopper = traced.invoke(traceStarter, "mark_conversation_as_read_use_case")
    markConversationAsReadUseCase.invoke(conversationId)
    // Skipped if the delegate throws or the coroutine is cancelled, so that trace is left
    // unstopped.
    stopper()
  }
}
