/*
 * Obtains a JwtToken by POSTing to the login token endpoint through the pod-authenticated
 * interceptors and decoding the reply with the supplied converter. Its only input, the scope,
 * travels as a query parameter instead of in the body.
 */
package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpPostRequest
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.http.client.HttpRequestBody
import com.torrotra.modules.http.client.queryParameterWithValue
import com.torrotra.modules.network.domain.JwtToken
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.wrapper.InterceptorInterface
import com.torrotra.modules.network.request.wrapper.WrappingNetworkRequest

/**
 * Returns a [JwtToken] for the "rtc-cs" scope.
 */
class JwtTokenRequest(
    podAuthenticatedInterceptors: Iterable<InterceptorInterface>,
    jsonConverter: JsonConverter<JwtToken>
) : WrappingNetworkRequest<JwtToken>(podAuthenticatedInterceptors, jsonConverter) {

    /**
     * The body is HttpRequestBody.Empty because the scope is in the URL. The declared HttpRequest
     * return type exposes only the general request type, not HttpPostRequest.
     */
    override suspend fun createRequest(): HttpRequest = HttpPostRequest(
        url = "/login/idm/tokens",
        queryParameters = listOf(("scope" queryParameterWithValue "rtc-cs")),
        body = HttpRequestBody.Empty
    )
}
