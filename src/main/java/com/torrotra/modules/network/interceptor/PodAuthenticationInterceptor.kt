/*
 * Attaches a pod session key and anti-CSRF token from a provider to every request, replacing any
 * such headers the caller set, and resends on 401 while the provider's current values differ from
 * those sent. Both headers are added only when both values are non-null; otherwise the request
 * goes out without them. Every retry is built from the original request, so caller headers survive
 * each attempt. The secondary constructor wraps two fixed strings in a provider whose values never
 * change.
 */
package com.torrotra.modules.network.interceptor

import com.torrotra.modules.http.client.findValue
import com.torrotra.modules.http.client.headerWithValue
import com.torrotra.modules.logging.Log
import com.torrotra.modules.logging.network.network
import com.torrotra.modules.logging.network.obfuscate
import com.torrotra.modules.network.request.wrapper.InterceptorInterface
import com.torrotra.modules.network.request.wrapper.Requester
import com.torrotra.modules.session.provider.PodAuthenticationProvider

class PodAuthenticationInterceptor(
    private val podAuthenticationProvider: PodAuthenticationProvider
) : InterceptorInterface {

    override suspend fun <T> intercept(requester: Requester<T>): Requester<T> {
        return Requester { request ->
            val requestHeaders = request.headers.filter { it.name != "skey" && it.name != "x-symphony-csrf-token" }
                .toMutableList()

            val podSessionKey = podAuthenticationProvider.getPodSessionKey()
            val podAntiCsrfToken = podAuthenticationProvider.getPodAntiCsrfToken()
            // Headers are attached in pairs: if either value is null, neither is sent.
            if (podSessionKey != null && podAntiCsrfToken != null) {
                requestHeaders.add("skey" headerWithValue podSessionKey)
                requestHeaders.add("x-symphony-csrf-token" headerWithValue podAntiCsrfToken)
            }

            var copy = request.abstractCopy(headers = requestHeaders)

            val responder = requester(copy)

            var response = responder
            // On each 401 the headers actually sent are compared with the provider's current
            // values. If both still match, a retry would reuse the same credentials, so the 401
            // response is returned as is.
            while (response.statusCode == 401) {
                val podSessionKeyUsed = copy.headers.findValue("skey")
                if (podSessionKeyUsed == podAuthenticationProvider.getPodSessionKey()) {
                    val podAntiCsrfTokenUsed = copy.headers.findValue("x-symphony-csrf-token")
                    if (podAntiCsrfTokenUsed == podAuthenticationProvider.getPodAntiCsrfToken()) {
                        break
                    }
                }

                Log.network().w("A request to ${copy.url.obfuscate()} using pod credentials has failed due to a 401. Credentials have since changed so retrying")

                // The failed response is shut down before the retry replaces it.
                response.prematureShutdown()

                // The new headers start again from the original request's headers, with the two
                // pod headers removed and then re-added from the provider.
                val headers = request.headers.filter { it.name != "skey" && it.name != "x-symphony-csrf-token" }
                    .toMutableList()
                val podSessionKey = podAuthenticationProvider.getPodSessionKey()
                val podAntiCsrfToken = podAuthenticationProvider.getPodAntiCsrfToken()
                if (podSessionKey != null && podAntiCsrfToken != null) {
                    headers.add("skey" headerWithValue podSessionKey)
                    headers.add("x-symphony-csrf-token" headerWithValue podAntiCsrfToken)
                }

                // Compare the next 401 against the credentials actually sent in this retry
                copy = request.abstractCopy(headers = headers)
                response = requester(copy)
            }

            response
        }
    }

    /**
     * The anonymous provider returns the same key and token on every call. A 401 on a request sent
     * with them is therefore expected to match the current values and end the loop without a
     * retry.
     */
    constructor(podSessionKey: String, podAntiCsrfToken: String) : this(object : PodAuthenticationProvider {
        override val podSessionKey: String = podSessionKey

        override val podAntiCsrfToken: String = podAntiCsrfToken

        override suspend fun getPodSessionKey(): String? {
            return podSessionKey
        }

        override suspend fun getPodAntiCsrfToken(): String? {
            return podAntiCsrfToken
        }
    })
}
