/*
 * Looks up cashtag suggestions for a query as a flow of lists.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.Cashtag
import kotlinx.coroutines.flow.Flow

interface GetCashtagSuggestionUseCase {
    suspend operator fun invoke(query: String): Flow<List<Cashtag>>
}
