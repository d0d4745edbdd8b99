/*
 * Declares a non-suspending call that takes a query and a Long limit and returns a Flow of user
 * lists.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.UserInflated
import kotlinx.coroutines.flow.Flow

interface GetUserSuggestionUseCase {
    operator fun invoke(query: String, limit: Long): Flow<List<UserInflated>>
}
