/*
 * Builds a GET that asks for a new token, with a result typed as Token, on pod-authenticated
 * interceptors.
 */
package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpGetRequest
import com.torrotra.modules.http.client.queryParameterWithValue
import com.torrotra.modules.network.domain.Token
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.wrapper.InterceptorInterface
import com.torrotra.modules.network.request.wrapper.WrappingNetworkRequest

class PodRefreshTokenRequest(
    podAuthenticatedInterceptors: Iterable<InterceptorInterface>,
    jsonConverter: JsonConverter<Token>
) : WrappingNetworkRequest<Token>(podAuthenticatedInterceptors, jsonConverter) {

    /**
     * The only parameter, ack, is fixed to true, so nothing but the interceptors and the converter
     * varies between instances.
     */
    override suspend fun createRequest(): HttpGetRequest =
        HttpGetRequest(
            url = "/login/refresh_token",
            queryParameters = listOf(("ack" queryParameterWithValue true))
        )
}
