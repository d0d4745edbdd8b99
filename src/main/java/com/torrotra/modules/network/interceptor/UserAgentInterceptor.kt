/*
 * Wraps a Requester so each outgoing request carries a user-agent header read from
 * UserAgentProvider when the request is sent.
 */
package com.torrotra.modules.network.interceptor

import com.torrotra.modules.http.client.headerWithValue
import com.torrotra.modules.network.request.wrapper.InterceptorInterface
import com.torrotra.modules.network.request.wrapper.Requester
import com.torrotra.modules.session.provider.UserAgentProvider

/**
 * Request interceptor that set the User-Agent header.
 */
class UserAgentInterceptor(val userAgentProvider: UserAgentProvider) : InterceptorInterface {

    /**
     * Any header named exactly "user-agent" is dropped before the fresh one is appended, so a
     * request never carries two such headers.
     */
    override suspend fun <T> intercept(requester: Requester<T>): Requester<T> = Requester { request ->
        requester(
            request.abstractCopy(
                headers = request.headers.filterNot { it.name == "user-agent" } + ("user-agent" headerWithValue userAgentProvider.getUserAgent())
            )
        )
    }

    companion object
}
