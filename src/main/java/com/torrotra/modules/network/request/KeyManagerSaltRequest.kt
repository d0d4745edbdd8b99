/*
 * Posts a username as a form field to /salt through the interceptor list named for unauthenticated
 * key-manager calls. The reply is decoded into a Salt with the given converter.
 */
package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpPostRequest
import com.torrotra.modules.http.client.HttpRequestBody
import com.torrotra.modules.network.domain.Salt
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.wrapper.InterceptorInterface
import com.torrotra.modules.network.request.wrapper.WrappingNetworkRequest

class KeyManagerSaltRequest(
    keyManagerUnauthenticatedInterceptors: Iterable<InterceptorInterface>,
    jsonConverter: JsonConverter<Salt>,
    private val username: String
) : WrappingNetworkRequest<Salt>(keyManagerUnauthenticatedInterceptors, jsonConverter) {

    /**
     * The form key is userName, with a capital N. The username is sent exactly as passed in, with
     * no trimming or case change here.
     */
    override suspend fun createRequest() = HttpPostRequest(
        url = "/salt",
        body = HttpRequestBody.FormEncodedBody(mapOf("userName" to username))
    )
}
