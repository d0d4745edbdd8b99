package com.torrotra.modules.repository.local

import com.torrotra.modules.domain.User
import com.torrotra.modules.domain.UserInflated
import com.torrotra.modules.repository.IdDataSource
import kotlinx.coroutines.flow.Flow
import java.time.OffsetDateTime

/**
 * Users stored locally, keyed by local id and looked up by remote id.
 */
interface UserLocalDataSource : IdDataSource<Long, User, String> {
    /**
     * The remote ids among ids that are not stored, or were last updated at or before
     * expirationTime.
     */
    suspend fun getMissingUserRemoteIds(ids: Set<String>, expirationTime: OffsetDateTime): Set<String>

    fun getAllInflatedUsers(conversationId: Long): Flow<List<UserInflated>>

    suspend fun getUserInflatedByRemoteId(remoteId: String): UserInflated?

    /**
     * Inserts users with id 0 and updates the others; returns remote id to local id.
     */
    suspend fun upsert(users: List<User>, existingIds: Map<String, Long>): Map<String, Long>
}
