package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpGetRequest
import com.torrotra.modules.http.client.queryParameterWithValue
import com.torrotra.modules.network.domain.UnreadMessageCount
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.wrapper.InterceptorInterface
import com.torrotra.modules.network.request.wrapper.WrappingNetworkRequest

class UnreadMessageCountRequest(
    podAuthenticatedInterceptors: Iterable<InterceptorInterface>,
    jsonConverter: JsonConverter<UnreadMessageCount>,
    private val limit: Int
) : WrappingNetworkRequest<UnreadMessageCount>(podAuthenticatedInterceptors, jsonConverter) {

    override suspend fun createRequest(): HttpGetRequest {
        // The count comes from the bootstrap endpoint. limit is passed through unchecked, so zero
        // or negative values reach the server as given.
        return HttpGetRequest(
            url = "/webcontroller/bootstrap",
            queryParameters = listOf(("limit" queryParameterWithValue limit))
        )
    }
}
