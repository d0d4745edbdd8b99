/*
 * Wraps a GetConversationPlaceholderUseCase, tracing the call that returns its nullable-type Flow
 * under get_conversation_placeholder_use_case, and hands that Flow back unchanged.
 */
package com.torrotra.modules.usecase.di

import com.torrotra.modules.domain.ConversationFilter
import com.torrotra.modules.usecase.GetConversationPlaceholderUseCase
import kotlinx.coroutines.flow.Flow

class TracedGetConversationPlaceholderUseCase(
  private val traced: UseCaseDependenciesTraced,
  private val traceStarter: TraceStarter,
  private val getConversationPlaceholderUseCase: GetConversationPlaceholderUseCase
) : GetConversationPlaceholderUseCase {

  override fun invoke(): Flow<ConversationFilter.Type?> {
    val stopper = traced.invokeBlocking(traceStarter, "get_conversation_placeholder_use_case")
    val result = getConversationPlaceholderUseCase.invoke()
    // The stopper is called before the Flow is collected, so every emission, null ones included,
    // happens after this trace ends; if the wrapped call throws, this line is skipped.
    stopper.invoke()
    return result
  }
}
