/*
 * Delegates hashtag suggestion lookup to the repository: invoking with a query returns the
 * repository's Flow of hashtag lists unchanged, so collectors receive whatever it emits.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.Hashtag
import com.torrotra.modules.repository.HashtagSuggestionRepository
import kotlinx.coroutines.flow.Flow

class GetHashtagSuggestionUseCaseImpl(
    private val hashtagSuggestionRepository: HashtagSuggestionRepository
) : GetHashtagSuggestionUseCase {

    override operator fun invoke(query: String): Flow<List<Hashtag>> {
        return hashtagSuggestionRepository.getSuggestion(query)
    }
}
