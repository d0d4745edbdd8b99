/*
 * Wraps a GetHashtagSuggestionUseCase so each query is forwarded inside a trace named
 * get_hashtag_suggestion_use_case, returning the wrapped use case's Flow.
 */
package com.torrotra.modules.usecase.di

import com.torrotra.modules.domain.Hashtag
import com.torrotra.modules.usecase.GetHashtagSuggestionUseCase
import kotlinx.coroutines.flow.Flow

class TracedGetHashtagSuggestionUseCase(
  private val traced: UseCaseDependenciesTraced,
  private val traceStarter: TraceStarter,
  private val getHashtagSuggestionUseCase: GetHashtagSuggestionUseCase
) : GetHashtagSuggestionUseCase {

  override fun invoke(query: String): Flow<List<Hashtag>> {
    // Unlike the cashtag wrapper, this invoke does not suspend, so the stopper comes from
    // invokeBlocking.
    val stopper = traced.invokeBlocking(traceStarter, "get_hashtag_suggestion_use_case")
    val result = getHashtagSuggestionUseCase.invoke(query = query)
    // Only the creation of the Flow is traced; matching hashtags are emitted later, when the
    // caller collects.
    stopper.invoke()
    return result
  }
}
