/*
 * Builds a POST that asks for the salt of a user name, with a result typed as Salt. It takes
 * unauthenticated interceptors, not the pod-authenticated ones most requests here take.
 */
package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpPostRequest
import com.torrotra.modules.http.client.HttpRequestBody
import com.torrotra.modules.network.domain.Salt
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.wrapper.InterceptorInterface
import com.torrotra.modules.network.request.wrapper.WrappingNetworkRequest

class PodSaltRequest(
    podUnauthenticatedInterceptors: Iterable<InterceptorInterface>,
    jsonConverter: JsonConverter<Salt>,
    private val username: String
) : WrappingNetworkRequest<Salt>(podUnauthenticatedInterceptors, jsonConverter) {

    override suspend fun createRequest(): HttpPostRequest {
        // The form-encoded body holds one field, userName, with the name exactly as given and with
        // no check for an empty value.
        val map = mapOf("userName" to username)
        val body = HttpRequestBody.FormEncodedBody(map)

        return HttpPostRequest(
            url = "/login/salt",
            body = body
        )
    }
}
