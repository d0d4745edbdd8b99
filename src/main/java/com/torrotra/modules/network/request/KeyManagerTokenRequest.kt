/*
 * Exchanges a pod session key for a key-manager Token by posting it as the form field skey to
 * /setsession. It uses the unauthenticated key-manager interceptors and decodes the reply with the
 * given converter.
 */
package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpPostRequest
import com.torrotra.modules.http.client.HttpRequestBody
import com.torrotra.modules.network.domain.Token
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.wrapper.InterceptorInterface
import com.torrotra.modules.network.request.wrapper.WrappingNetworkRequest

class KeyManagerTokenRequest(
    keyManagerUnauthenticatedInterceptors: Iterable<InterceptorInterface>,
    jsonConverter: JsonConverter<Token>,
    private val podSessionKey: String
) : WrappingNetworkRequest<Token>(keyManagerUnauthenticatedInterceptors, jsonConverter) {

    /**
     * The session key is the only field in the form; no username or password is sent with it.
     */
    override suspend fun createRequest() = HttpPostRequest(
        url = "/setsession",
        body = HttpRequestBody.FormEncodedBody(
            mapOf("skey" to podSessionKey)
        )
    )
}
