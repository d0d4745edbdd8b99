package com.torrotra.modules.network.interceptor

import com.torrotra.modules.http.client.findValue
import com.torrotra.modules.http.client.headerWithValue
import com.torrotra.modules.logging.Log
import com.torrotra.modules.logging.network.network
import com.torrotra.modules.logging.network.obfuscate
import com.torrotra.modules.network.request.wrapper.InterceptorInterface
import com.torrotra.modules.network.request.wrapper.Requester
import com.torrotra.modules.session.provider.PodAuthenticationProvider

/**
 * Replaces the cookie header of each request with a session-key and anti-CSRF cookie pair from the
 * provider, and resends when a 401 arrives after those credentials have changed.
 */
class PodCookieAuthenticationInterceptor(
    private val podAuthenticationProvider: PodAuthenticationProvider
) : InterceptorInterface {

    /**
     * Wraps fixed strings in a provider whose properties and getters always return the same two
     * values, so the retry loop never runs for these credentials.
     */
    constructor(podSessionKey: String, podAntiCsrfToken: String) : this(
        object : PodAuthenticationProvider {
            override val podSessionKey: String = podSessionKey
            override val podAntiCsrfToken: String = podAntiCsrfToken

            override suspend fun getPodSessionKey(): String = podSessionKey

            override suspend fun getPodAntiCsrfToken(): String = podAntiCsrfToken
        }
    )

    override suspend fun <T> intercept(requester: Requester<T>): Requester<T> {
        // The provider is queried inside the returned requester, so each request, not each
        // intercept call, reads the latest credentials.
        return Requester { request ->
            val headers = request.headers.filterNot { header ->
                header.name == "cookie"
            }.toMutableList()

            val sessionKey = podAuthenticationProvider.getPodSessionKey()
            val antiCsrfToken = podAuthenticationProvider.getPodAntiCsrfToken()

            /*
                Add the combined cookie value before handing off to the next item in the chain
             */
            if (sessionKey != null && antiCsrfToken != null) {
                // Only headers named exactly "cookie" were removed; with sessionKey "a" and token
                // "b" the new value is "skey=a; anti-csrf-cookie=b".
                headers += ("cookie" headerWithValue "$SKEY_COOKIE_NAME=$sessionKey; $ANTI_CSRF_COOKIE_NAME=$antiCsrfToken")
            }

            var requestWithNewHeaders =
                request.abstractCopy(headers = headers)

            var response = requester(requestWithNewHeaders)

            // A retry happens only when the cookie just sent differs from the one the provider
            // would build now; there is no attempt limit while credentials keep changing.
            while (response.statusCode == 401
                && requestWithNewHeaders.headers.findValue("cookie") != currentCookieValue()
            ) {
                Log.network().w("A request to ${request.url.obfuscate()} using pod cookie credentials has failed due to a 401. Credentials have since changed so retrying")

                // The 401 response is discarded, so it is shut down before the next attempt
                // replaces it.
                response.prematureShutdown()

                // Starts again from the caller's original headers, so the cookie sent on the
                // failed attempt is dropped.
                val secondAttemptHeaders = request.headers.filterNot { header ->
                    header.name == "cookie"
                }.toMutableList()
                val newSessionKey = podAuthenticationProvider.getPodSessionKey()
                val newAntiCsrfToken = podAuthenticationProvider.getPodAntiCsrfToken()

                if (newSessionKey != null && newAntiCsrfToken != null) {
                    secondAttemptHeaders += ("cookie" headerWithValue "$SKEY_COOKIE_NAME=$newSessionKey; $ANTI_CSRF_COOKIE_NAME=$newAntiCsrfToken")
                }

                val secondRequest =
                    request.abstractCopy(headers = secondAttemptHeaders)

                requestWithNewHeaders = secondRequest
                response = requester.invoke(secondRequest)
            }

            response
        }
    }

    /**
     * Builds the same string as the sending code, so the loop's plain string comparison detects
     * changed credentials; returns null if either value is missing.
     */
    private suspend fun currentCookieValue(): String? {
        val sessionKey = podAuthenticationProvider.getPodSessionKey()
        val antiCsrfToken = podAuthenticationProvider.getPodAntiCsrfToken()
        return if (sessionKey != null && antiCsrfToken != null) {
            "$SKEY_COOKIE_NAME=$sessionKey; $ANTI_CSRF_COOKIE_NAME=$antiCsrfToken"
        } else {
            null
        }
    }

    companion object {
        private const val SKEY_COOKIE_NAME = "skey"
        private const val ANTI_CSRF_COOKIE_NAME = "anti-csrf-cookie"
    }
}
