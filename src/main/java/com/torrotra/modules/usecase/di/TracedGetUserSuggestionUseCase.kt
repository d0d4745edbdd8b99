/*
 * Decorates GetUserSuggestionUseCase: each call starts a named trace through invokeBlocking, hands
 * the query and id to the delegate unchanged, then calls the handle that came back.
 */
package com.torrotra.modules.usecase.di

import com.torrotra.modules.domain.UserInflated
import com.torrotra.modules.usecase.GetUserSuggestionUseCase
import kotlinx.coroutines.flow.Flow

class TracedGetUserSuggestionUseCase(
    private val traced: UseCaseDependenciesTraced,
    private val traceStarter: TraceStarter,
    private val getUserSuggestionUseCase: GetUserSuggestionUseCase
) : GetUserSuggestionUseCase {
    override fun invoke(query: String, id: Long): Flow<List<UserInflated>> {
        val scope = traced.invokeBlocking(traceStarter, "get_user_suggestion_use_case")
        return getUserSuggestionUseCase.invoke(query, id)
            .also {
                // This runs once the Flow is built and before anything collects it, so the trace
                // covers building the Flow but not its emissions.
                scope.invoke()
            }
    }
}
