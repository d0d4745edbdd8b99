/*
 * Builds a POST with an empty body to the logout path and expects no result value.
 */
package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpPostRequest
import com.torrotra.modules.http.client.HttpRequestBody
import com.torrotra.modules.network.interceptor.PodAuthenticationInterceptor
import com.torrotra.modules.network.interceptor.PodCookieAuthenticationInterceptor
import com.torrotra.modules.network.interceptor.PrependUrlInterceptor
import com.torrotra.modules.network.request.wrapper.InterceptorInterface
import com.torrotra.modules.network.request.wrapper.WrappingNetworkEmptyResultRequest

/**
 * It takes no ready-made authenticated interceptors and builds them from the base URL, session key
 * and anti-CSRF token instead. Iterable.plus makes a new list: the caller's unauthenticated
 * interceptors come first, then the URL, header and cookie interceptors in that order.
 */
class PodSignOutRequest(
    unauthenticatedInterceptors: Iterable<InterceptorInterface>,
    podBaseUrl: String,
    podSessionKey: String,
    podAntiCsrfToken: String
) : WrappingNetworkEmptyResultRequest(
    unauthenticatedInterceptors +
        PrependUrlInterceptor(podBaseUrl) +
        PodAuthenticationInterceptor(podSessionKey, podAntiCsrfToken) +
        PodCookieAuthenticationInterceptor(podSessionKey, podAntiCsrfToken)
) {
    override suspend fun createRequest(): HttpPostRequest =
        HttpPostRequest(
            url = "/login/logout",
            body = HttpRequestBody.Empty
        )
}
