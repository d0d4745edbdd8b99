/*
 * Signs out of the key manager with an empty POST to /logout and expects no result body. Instead
 * of receiving a ready key-manager interceptor list, the class combines one with the plus operator
 * in a fixed order. The URL-prefixing interceptor comes first, then the key-manager authentication
 * interceptor built from the session key and anti-CSRF token, then the caller's unauthenticated
 * interceptors.
 */
package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpPostRequest
import com.torrotra.modules.http.client.HttpRequestBody
import com.torrotra.modules.network.interceptor.KeyManagerAuthenticationInterceptor
import com.torrotra.modules.network.interceptor.PrependUrlInterceptor
import com.torrotra.modules.network.request.wrapper.InterceptorInterface
import com.torrotra.modules.network.request.wrapper.WrappingNetworkEmptyResultRequest
import com.torrotra.modules.network.request.wrapper.plus

class KeyManagerSignOutRequest(
    unauthenticatedInterceptors: Iterable<InterceptorInterface>,
    keyManagerBaseUrl: String,
    keyManagerSessionKey: String,
    keyManagerAntiCsrfToken: String
) : WrappingNetworkEmptyResultRequest(
    PrependUrlInterceptor(keyManagerBaseUrl) +
        KeyManagerAuthenticationInterceptor(
            keyManagerSessionKey, keyManagerAntiCsrfToken
        ) + unauthenticatedInterceptors
) {

    override suspend fun createRequest() = HttpPostRequest(
        url = "/logout",
        body = HttpRequestBody.Empty
    )
}
