/*
 * Forwards the hashtag to the suggestion repository's createTag. The expression body's type must
 * be Unit to match the interface.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.Hashtag
import com.torrotra.modules.repository.HashtagSuggestionRepository

class CreateHashtagUseCaseImpl(
    private val hashtagSuggestionRepository: HashtagSuggestionRepository
) : CreateHashtagUseCase {

    override suspend fun invoke(hashtag: Hashtag) =
        hashtagSuggestionRepository.createTag(hashtag)
}
