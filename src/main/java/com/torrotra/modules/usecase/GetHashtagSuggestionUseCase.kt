/*
 * Returns hashtag suggestions for a query as a flow, without suspending.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.Hashtag
import kotlinx.coroutines.flow.Flow

interface GetHashtagSuggestionUseCase {
    operator fun invoke(query: String): Flow<List<Hashtag>>
}
