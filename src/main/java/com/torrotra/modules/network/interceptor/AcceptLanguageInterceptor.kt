/*
 * Wraps a Requester so that each request it sends carries an accept-language header whose value is
 * read from AcceptLanguageProvider at call time.
 */
package com.torrotra.modules.network.interceptor

import com.torrotra.modules.http.client.headerWithValue
import com.torrotra.modules.network.request.wrapper.InterceptorInterface
import com.torrotra.modules.network.request.wrapper.Requester
import com.torrotra.modules.session.provider.AcceptLanguageProvider

class AcceptLanguageInterceptor(
    private val acceptLanguageProvider: AcceptLanguageProvider
) : InterceptorInterface {
    override suspend fun <T> intercept(
        requester: Requester<T>
    ): Requester<T> = Requester { request ->
        // Replace any existing accept-language header with the provider's value
        requester.invoke(
            request.abstractCopy(
                headers = request.headers.filter { it.name != ACCEPT_LANGUAGE_HEADER } +
                        (ACCEPT_LANGUAGE_HEADER headerWithValue acceptLanguageProvider.getAcceptLanguage())
            )
        )
    }

    companion object {
        /**
         * The filter compares names by exact, case-sensitive equality, so only headers spelled
         * exactly like this are dropped before the new one is added.
         */
        private const val ACCEPT_LANGUAGE_HEADER = "accept-language"
    }
}
