/*
 * Builds a GET with no parameters to the refresh-token acknowledgement path on pod-authenticated
 * interceptors, with no result value and so no response converter.
 */
package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpGetRequest
import com.torrotra.modules.network.request.wrapper.InterceptorInterface
import com.torrotra.modules.network.request.wrapper.WrappingNetworkEmptyResultRequest

class PodAcknowledgeTokenRequest(
    podAuthenticatedInterceptors: Iterable<InterceptorInterface>
) : WrappingNetworkEmptyResultRequest(podAuthenticatedInterceptors) {

    override suspend fun createRequest(): HttpGetRequest =
        HttpGetRequest("/login/ack_refresh_token")
}
