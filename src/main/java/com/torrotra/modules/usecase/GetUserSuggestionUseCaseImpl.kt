/*
 * Passes the query and limit unchanged to the user suggestion repository and returns its Flow;
 * nothing here filters, trims or validates either argument.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.UserInflated
import com.torrotra.modules.repository.UserSuggestionRepository
import kotlinx.coroutines.flow.Flow

class GetUserSuggestionUseCaseImpl(
    private val userSuggestionRepository: UserSuggestionRepository
) : GetUserSuggestionUseCase {

    override operator fun invoke(query: String, limit: Long): Flow<List<UserInflated>> {
        return userSuggestionRepository.getSuggestion(query, limit)
    }
}
