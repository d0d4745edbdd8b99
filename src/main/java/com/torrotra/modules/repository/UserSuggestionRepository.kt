package com.torrotra.modules.repository

import com.torrotra.modules.domain.UserInflated
import kotlinx.coroutines.flow.Flow

/**
 * Repository to manage users suggestion data between local and remote sources.
 */
interface UserSuggestionRepository {

    /**
     * Fetches the available user suggestion based on the search word given.
     * An empty search word returns all inflated users. Otherwise the local suggestions are returned
     * and a remote search is launched in the background, its results being stored locally.
     *
     * @param query The search term to fetch for suggestions.
     * @param authUserId The logged account user id.
     *
     * @return Reactive stream of list of [UserInflated].
     */
    fun getSuggestion(query: String, authUserId: Long): Flow<List<UserInflated>>
}
