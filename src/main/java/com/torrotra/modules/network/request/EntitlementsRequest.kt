/*
 * Requests one user's entitlements with a GET that sends the user id and a fixed android client
 * type as query parameters. It goes to a /client-bff path instead of /webcontroller. The
 * interceptor list named for cookie authentication is handed unchanged to WrappingNetworkRequest
 * along with the JSON converter.
 */
package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpGetRequest
import com.torrotra.modules.http.client.queryParameterWithValue
import com.torrotra.modules.network.domain.Entitlements
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.wrapper.InterceptorInterface
import com.torrotra.modules.network.request.wrapper.WrappingNetworkRequest

class EntitlementsRequest(
    podCookieAuthenticatedInterceptors: Iterable<InterceptorInterface>,
    jsonConverter: JsonConverter<Entitlements>,
    private val userRemoteId: String
) : WrappingNetworkRequest<Entitlements>(podCookieAuthenticatedInterceptors, jsonConverter) {

    override suspend fun createRequest() = HttpGetRequest(
        url = "/client-bff/v1/entitlements",
        queryParameters = listOf(
            ("userId" queryParameterWithValue userRemoteId),
            ("clientType" queryParameterWithValue "android")
        )
    )
}
