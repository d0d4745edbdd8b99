/*
 * Fetches users and user suggestions remotely. Each call builds a request object with the shared
 * authenticated interceptors and a JSON converter, executes it and unwraps its body. Lookups by ID
 * are split into batches that run concurrently inside one coroutine scope, while a text query
 * issues a single request.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.User
import com.torrotra.modules.network.domain.UserSuggestion
import com.torrotra.modules.network.json.UserJsonConverter
import com.torrotra.modules.network.json.UserSuggestionJsonConverter
import com.torrotra.modules.network.request.UserRequest
import com.torrotra.modules.network.request.UserSuggestionRequest
import com.torrotra.modules.network.request.wrapper.InterceptorInterface
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class UserRemoteDataSourceImpl(
        podAuthenticatedInterceptors: Iterable<InterceptorInterface>,
        private val userJsonConverter: UserJsonConverter,
        private val userSuggestionJsonConverter: UserSuggestionJsonConverter
) : UserRemoteDataSource {

    companion object {
        // This constant is used to determine the upper limit of IDs that can be requested at the same time.
        private const val USER_REQUEST_LIMIT = 50
    }

    private val authenticatedInterceptors = podAuthenticatedInterceptors

    override suspend fun get(ids: Set<String>): List<User.Person> {
        // coroutineScope waits for every batch; if one request throws, the remaining batches are
        // cancelled and the exception reaches the caller.
        return coroutineScope {
            // For example, 120 IDs become batches of 50, 50 and 20, giving three parallel
            // requests; an empty set yields an empty list with no request.
            ids.chunked(USER_REQUEST_LIMIT).map { chunkedIds ->
                async {
                    UserRequest(
                            podAuthenticatedInterceptors = authenticatedInterceptors,
                            jsonConverter = userJsonConverter,
                            userRemoteIds = chunkedIds
                    ).execute().body
                }
            }.awaitAll().flatten().map(User::person)
        }
    }

    override suspend fun get(query: String): List<UserSuggestion.Result> {
        return UserSuggestionRequest(
                podAuthenticatedInterceptors = authenticatedInterceptors,
                jsonConverter = userSuggestionJsonConverter,
                query = query
        ).execute().body.results
    }
}
