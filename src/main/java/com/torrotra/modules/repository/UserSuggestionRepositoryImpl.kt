/*
 * Serves user suggestions from local storage and keeps them fresh from a remote source. An empty
 * query streams every inflated user of the account, and any other query returns the local
 * suggestion stream at once while a coroutine refreshes in the background. The refresh fetches
 * users from the remote source for the term and finds which of their ids already exist locally. It
 * then converts them with the clock, those ids and the pod base URL, and upserts them into the
 * user store.
 */
package com.torrotra.modules.repository

import androidx.annotation.VisibleForTesting
import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.domain.UserInflated
import com.torrotra.modules.logging.Log
import com.torrotra.modules.network.domain.converter.toDomainUsers
import com.torrotra.modules.repository.local.UserLocalDataSource
import com.torrotra.modules.repository.local.UserSuggestionLocalDataSource
import com.torrotra.modules.repository.remote.UserRemoteDataSource
import com.torrotra.modules.session.provider.PodInformationProvider
import com.torrotra.modules.time.DEFAULT_CLOCK
import java.time.Clock
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class UserSuggestionRepositoryImpl(
    private val clock: Clock = DEFAULT_CLOCK,
    private val podInformationProvider: PodInformationProvider,
    private val userLocalDataSource: UserLocalDataSource,
    private val userRemoteDataSource: UserRemoteDataSource,
    private val userSuggestionLocalDataSource: UserSuggestionLocalDataSource
) : UserSuggestionRepository {

    override fun getSuggestion(query: String, authUserId: Long): Flow<List<UserInflated>> {
        return if (query.isEmpty()) {
            userLocalDataSource.getAllInflatedUsers(authUserId)
        } else {
            val localResults = userSuggestionLocalDataSource.getSuggestion(query, authUserId)
            val exceptionHandler = CoroutineExceptionHandler { _, e ->
                Log.e(e, "Error while refreshing user suggestion")
            }
            // Each call creates a new scope that nothing else holds, so the refresh runs apart
            // from whoever collects the returned flow; an exception thrown by it reaches the
            // handler and is logged instead of propagating to the caller.
            CoroutineScope(Dispatchers.io + exceptionHandler).launch {
                refreshRemoteSuggestion(query)
            }
            // Returned without waiting for the launched refresh, which runs concurrently on the IO
            // dispatcher.
            localResults
        }
    }

    /**
     * The steps must run in this order: the existing ids come from the remote ids and are passed
     * both to the conversion and to the upsert.
     */
    @VisibleForTesting
    internal suspend fun refreshRemoteSuggestion(term: String) {
        val remoteUserList = userRemoteDataSource.get(term)
        // Remote ids are turned into a set before the local lookup, so duplicate remote entries
        // give one id, and an empty remote list gives an empty set.
        val existingIds = userLocalDataSource.getExistingIds(
            remoteUserList.map { it.id }.toSet()
        )
        val baseUrl = podInformationProvider.getPodBaseUrl()
        val domainUsers = remoteUserList.toDomainUsers(
            clock,
            existingIds,
            baseUrl
        )
        userLocalDataSource.upsert(domainUsers, existingIds)
    }
}
