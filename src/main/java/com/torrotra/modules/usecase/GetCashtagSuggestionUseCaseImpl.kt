/*
 * Returns the suggestion repository's flow for the query unchanged. The inferred return type must
 * match the interface's Flow of Cashtag lists.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.repository.CashtagSuggestionRepository

class GetCashtagSuggestionUseCaseImpl(
    private val cashtagSuggestionRepository: CashtagSuggestionRepository
) : GetCashtagSuggestionUseCase {

    override suspend operator fun invoke(query: String) =
        cashtagSuggestionRepository.getSuggestion(query)
}
