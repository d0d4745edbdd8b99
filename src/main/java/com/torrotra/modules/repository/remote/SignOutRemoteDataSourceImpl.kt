/*
 * Sends sign-out requests to the key manager and to the pod. Each request is built from the
 * unauthenticated interceptors plus the session token, session key and anti-CSRF token the caller
 * passes in.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.request.KeyManagerSignOutRequest
import com.torrotra.modules.network.request.PodSignOutRequest
import com.torrotra.modules.network.request.wrapper.InterceptorInterface

internal class SignOutRemoteDataSourceImpl(
    private val unauthenticatedInterceptors: @JvmSuppressWildcards Iterable<InterceptorInterface>
) : SignOutRemoteDataSource {
    /**
     * The response is ignored; only completion or an exception reaches the caller.
     */
    override suspend fun keyManagerSignOut(sessionToken: String, sessionKey: String, antiCsrfToken: String) {
        KeyManagerSignOutRequest(unauthenticatedInterceptors, sessionToken, sessionKey, antiCsrfToken).execute()
    }

    override suspend fun podSignOut(sessionToken: String, sessionKey: String, antiCsrfToken: String) {
        PodSignOutRequest(unauthenticatedInterceptors, sessionToken, sessionKey, antiCsrfToken).execute()
    }
}
