package com.torrotra.modules.repository

import com.torrotra.modules.domain.User

/**
 * fetchMissingUsers maps remote String IDs to local Long IDs.
 */
interface UserRepository: IdBaseRepository<Long, User, String> {

    /**
     * Fetch missing users that aren't already in the database or that need to be refreshed
     * @param ids is a set of user IDs
     * @return A map of Remote ID to ID in the database
     */
    suspend fun fetchMissingUsers(ids: Set<String>): Map<String, Long>

}
