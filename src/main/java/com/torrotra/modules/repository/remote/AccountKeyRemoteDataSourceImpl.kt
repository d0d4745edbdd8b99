/*
 * Fetches wrapped account keys from the server for the current user. Each call builds one
 * WrappedAccountKeysRequest from the shared pod-authenticated interceptors, the JSON converter and
 * the current user id, executes it, and returns the key list from the parsed body.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.WrappedAccountKey
import com.torrotra.modules.network.json.WrappedAccountKeysJsonConverter
import com.torrotra.modules.network.request.WrappedAccountKeysRequest
import com.torrotra.modules.network.request.wrapper.InterceptorInterface
import com.torrotra.modules.session.provider.UserInformationProvider

class AccountKeyRemoteDataSourceImpl(
    private val podAuthenticatedInterceptors: Iterable<InterceptorInterface>,
    private val userInformationProvider: UserInformationProvider,
    private val wrappedAccountKeyJsonConverter: WrappedAccountKeysJsonConverter
) : AccountKeyRemoteDataSource {

    override suspend fun get(ids: Set<Long>): List<WrappedAccountKey> {
        // A fresh request is built on every call, so no response is cached between calls.
        val wrappedAccountKeysRequest = WrappedAccountKeysRequest(
            podAuthenticatedInterceptors,
            wrappedAccountKeyJsonConverter,
            userInformationProvider.getCurrentUserId().orEmpty()
        )

        return wrappedAccountKeysRequest
            .execute()
            .body
            .wrappedAccountKeys
    }
}
