/*
 * Wraps a GetCashtagSuggestionUseCase in a trace named get_cashtag_suggestion_use_case, forwarding
 * query unchanged and returning the wrapped use case's Flow as is.
 */
package com.torrotra.modules.usecase.di

import com.torrotra.modules.domain.Cashtag
import com.torrotra.modules.usecase.GetCashtagSuggestionUseCase
import kotlinx.coroutines.flow.Flow

class TracedGetCashtagSuggestionUseCase(
  private val traced: UseCaseDependenciesTraced,
  private val traceStarter: TraceStarter,
  private val getCashtagSuggestionUseCase: GetCashtagSuggestionUseCase
) : GetCashtagSuggestionUseCase {

  override suspend fun invoke(query: String): Flow<List<Cashtag>> {
      val stopper = traced.invoke(traceStarter, "get_cashtag_suggestion_use_case")
      val result = getCashtagSuggestionUseCase.invoke(query = query)
      // The stopper runs once the Flow is obtained and before any caller collects it, so the trace
      // spans only building the Flow, not emitting suggestions.
      stopper.invoke()
      return result
  }
}
