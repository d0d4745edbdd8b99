/*
 * Forwards the cashtag to the suggestion repository's createTag. The expression body's type must
 * be Unit to match the interface.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.Cashtag
import com.torrotra.modules.repository.CashtagSuggestionRepository

class CreateCashtagUseCaseImpl(
    private val cashtagSuggestionRepository: CashtagSuggestionRepository
) : CreateCashtagUseCase {

    override suspend fun invoke(cashtag: Cashtag) =
        cashtagSuggestionRepository.createTag(cashtag)
}
