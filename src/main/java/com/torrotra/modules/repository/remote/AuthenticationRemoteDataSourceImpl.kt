/*
 * Checks pod authentication with one PodCheckAuthenticationRequest per call, built from the
 * injected interceptors and converter. The parsed response body is returned unchanged.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.Authentication
import com.torrotra.modules.network.json.AuthenticationJsonConverter
import com.torrotra.modules.network.request.PodCheckAuthenticationRequest
import com.torrotra.modules.network.request.wrapper.InterceptorInterface

class AuthenticationRemoteDataSourceImpl(
    private val authenticationJsonConverter: AuthenticationJsonConverter,
    private val podAuthenticatedInterceptors: Iterable<InterceptorInterface>
) : AuthenticationRemoteDataSource {

    /**
     * Nothing is caught here, so any exception thrown by execute reaches the caller.
     */
    override suspend fun checkPodAuthentication(): Authentication {
        return PodCheckAuthenticationRequest(podAuthenticatedInterceptors, authenticationJsonConverter)
            .execute()
            .body
    }
}
