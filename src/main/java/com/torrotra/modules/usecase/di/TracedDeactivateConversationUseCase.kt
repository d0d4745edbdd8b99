/*
 * Wraps a DeactivateConversationUseCase so each call runs inside a trace named
 * deactivate_conversation_use_case, forwarding the same symphonyId to the wrapped use case.
 */
package com.torrotra.modules.usecase.di

import com.torrotra.modules.usecase.DeactivateConversationUseCase

class TracedDeactivateConversationUseCase(
  private val traced: UseCaseDependenciesTraced,
  private val traceStarter: TraceStarter,
  private val deactivateConversationUseCase: DeactivateConversationUseCase
) : DeactivateConversationUseCase {

  override suspend fun invoke(symphonyId: String) {
    val stopper = traced.invoke(traceStarter, "deactivate_conversation_use_case")
    deactivateConversationUseCase.invoke(symphonyId)
    // Not reached if the wrapped call throws, so the stopper is then never called.
    stopper.invoke()
  }
}
