/*
 * Builds a GET on pod-authenticated interceptors that checks the login state, with a result typed
 * as Authentication.
 */
package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpGetRequest
import com.torrotra.modules.http.client.queryParameterWithValue
import com.torrotra.modules.network.domain.Authentication
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.wrapper.InterceptorInterface
import com.torrotra.modules.network.request.wrapper.WrappingNetworkRequest

class PodCheckAuthenticationRequest(
    podAuthenticatedInterceptors: Iterable<InterceptorInterface>,
    jsonConverter: JsonConverter<Authentication>
) : WrappingNetworkRequest<Authentication>(podAuthenticatedInterceptors, jsonConverter) {

    /**
     * The query always carries type=user and no caller input changes it, so every instance sends
     * the same GET.
     */
    override suspend fun createRequest(): HttpGetRequest =
        HttpGetRequest(
            url = "/login/checkauth",
            queryParameters = listOf(("type" queryParameterWithValue "user"))
        )
}
