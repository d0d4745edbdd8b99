/*
 * Decorates a mention marker. Each call starts a named trace through traced, forwards the ID
 * unchanged and then calls the returned stopper.
 */
package com.torrotra.modules.usecase.di

import com.torrotra.modules.usecase.MarkConversationAsMentionedUseCase

/** Runs the wrapped use case inside a "mark_conversation_as_mentioned_use_case" trace. */
class TracedMarkConversationAsMentionedUseCase(
  private val traced: UseCaseDependenciesTraced,
  private val traceStarter: TraceStarter,
  private val markConversationAsMentionedUseCase: MarkConversationAsMentionedUseCase,
) : MarkConversationAsMentionedUseCase {

  /**
   * For example, "c1" reaches the delegate as "c1".
   */
  override suspend fun invoke(conversationId: String) {
    val stopper = traced.invoke(traceStarter, "mark_conversation_as_mentioned_use_case")
    markConversationAsMentionedUseCase.invoke(conversationId)
    // Runs only after the suspend delegate returns, so the span includes any suspension time.
    stopper()
  }
}
