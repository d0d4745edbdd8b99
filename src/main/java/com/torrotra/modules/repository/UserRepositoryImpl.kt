/*
 * Keeps user records in a local store and fetches from the server only the requested IDs the local
 * store reports as missing or older than a cutoff. fetchMissingUsers computes the cutoff, converts
 * the remote response using the local ID map and the pod base URL, adds an error-carrying user for
 * each ID the server left out, upserts them and returns the stored remote-ID-to-local-ID map. The
 * id and to overrides supply the key lookup and conversion used by IdBaseRepositoryImpl.
 */
package com.torrotra.modules.repository

import com.torrotra.modules.domain.User
import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.ErrorCode
import com.torrotra.modules.logging.Log
import com.torrotra.modules.network.domain.UserInterface
import com.torrotra.modules.network.domain.converter.toDomainUser
import com.torrotra.modules.network.domain.converter.toDomainUsers
import com.torrotra.modules.repository.local.UserLocalDataSource
import com.torrotra.modules.repository.remote.UserRemoteDataSource
import com.torrotra.modules.session.provider.PodInformationProvider
import com.torrotra.modules.time.DEFAULT_CLOCK
import com.torrotra.modules.time.now
import java.time.Clock

internal class UserRepositoryImpl(
    private val clock: Clock = DEFAULT_CLOCK,
    private val podInformationProvider: PodInformationProvider,
    private val userLocalDataSource: UserLocalDataSource,
    private val userRemoteDataSource: UserRemoteDataSource
) : UserRepository, IdBaseRepositoryImpl<Long, User, String, UserInterface>(
    userLocalDataSource,
    userRemoteDataSource
) {
    override suspend fun fetchMissingUsers(ids: Set<String>): Map<String, Long> {
        Log.i("Fetch missing users with IDs: $ids")
        // The cutoff is the clock's current time minus USER_CACHE_DURATION_HOURS; a clock reading
        // of 14:00 gives 10:00.
        val expirationTime = now(clock).minusHours(USER_CACHE_DURATION_HOURS)
        val missingIds = userLocalDataSource.getMissingUserRemoteIds(ids, expirationTime)
        // This map is passed both to the converter and to the upsert.
        val existingIds = userLocalDataSource.getExistingIds(ids)
        // When nothing is missing, no remote call is made and the map read above is returned
        // unchanged.
        if (missingIds.isEmpty()) {
            Log.i("No missing users with IDs: $ids")
            return existingIds
        }
        val remoteResponse = userRemoteDataSource.get(missingIds)
        val users = remoteResponse.toDomainUsers(
            clock,
            existingIds,
            podInformationProvider.getPodBaseUrl()
        ).toMutableList()
        missingIds.forEach { missingId ->
            val isMissing = users.none { user -> user.remoteId == missingId }
            if (isMissing) {
                Log.w("User missing from response with ID: $missingId")
                val missingUserError = Error(
                    "User missing with ID: '$missingId' from response",
                    ErrorCode.RETRIEVAL_ERROR_USER
                ).log()
                users.add(
                    toDomainUser(
                        clock,
                        missingId,
                        existingIds,
                        missingUserError
                    )
                )
            }
        }
        Log.i("Inserted ${remoteResponse.size} users with IDs: $missingIds")
        userLocalDataSource.upsert(users, existingIds)
        // Read back: a user that another fetch inserted meanwhile makes this insert ignored (-1).
        return userLocalDataSource.getExistingIds(ids)
    }

    override suspend fun id(localValue: User) = localValue.id

    /**
     * Entries of keys with a null local ID are dropped before conversion, so {"a" to 3, "b" to
     * null} becomes {"a" to 3}.
     */
    override suspend fun to(remoteValues: List<UserInterface>, keys: Map<String, Long?>) =
        remoteValues.toDomainUsers(
            clock,
            keys.mapNotNull { (remoteId, id) -> id?.let { remoteId to it } }.toMap(),
            podInformationProvider.getPodBaseUrl()
        )

    companion object {
        // Hours subtracted from now to form the cutoff passed to getMissingUserRemoteIds.
        const val USER_CACHE_DURATION_HOURS = 4L
    }

}
