package com.torrotra.modules.network.interceptor

import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.http.client.headerWithValue
import com.torrotra.modules.network.request.wrapper.InterceptorInterface
import com.torrotra.modules.network.request.wrapper.Requester
import com.torrotra.modules.network.request.wrapper.Responder
import com.torrotra.modules.session.domain.KeyManagerAuthentication

/**
 * Wraps cf with a provider of authentication cookies to have request carry
 * and execute it with retry logic: if authentication expires before completion,
 * refetch authentication values and execute it once again with those updated values.
 *
 * @param authenticationProvider Provides key manager session cookie and csrf token to be used in authorization:
 *                               Pair.first is key manager session, and Pair.second is key manager token.
 */
internal class KeyManagerAuthenticationInterceptor private constructor(
    private val authenticationProvider: suspend () -> Pair<String, String>?
) : InterceptorInterface {

    companion object {
        /**
         * Clean request from duplicated occurrences of the following authentication headers:
         * - cookie: Cookie request header;
         * - x-km-csrf-token: X-KM-CSRF-TOKEN request header.
         *
         * Add authentication headers with currentKeyManagerAuthentication authentication values
         */
        private fun addAuthentication(
            request: HttpRequest,
            currentKeyManagerAuthentication: Pair<String, String>
        ): HttpRequest {
            // This removes every copy of both headers, so exactly one of each is sent. Any other
            // cookies on the request are dropped too.
            val headers = request.headers
                .filterNot { it.name == "cookie" }
                .filterNot { it.name == "x-km-csrf-token" }
                .toMutableList()

            // For example, session "abc" gives the header "cookie: kmsession=abc".
            headers.add("cookie" headerWithValue "kmsession=${currentKeyManagerAuthentication.first}")
            headers.add("x-km-csrf-token" headerWithValue currentKeyManagerAuthentication.second)

            return request.abstractCopy(headers = headers)
        }

        /**
         * Creates a new instance of KeyManagerAuthenticationInterceptor with
         * a static-value provider of authentication values.
         */
        operator fun invoke(
            keyManagerSessionKey: String,
            keyManagerAntiCsrfToken: String
        ) = KeyManagerAuthenticationInterceptor {
            keyManagerSessionKey to keyManagerAntiCsrfToken
        }

        /**
         * Creates a new instance of KeyManagerAuthenticationInterceptor with
         * a provider of authentication values.
         */
        operator fun invoke(
            getKeyManagerAuthentication: suspend () -> KeyManagerAuthentication?
        ) = KeyManagerAuthenticationInterceptor {
            // A null authentication yields no pair, so no authenticated attempt is made.
            getKeyManagerAuthentication()?.run {
                keyManagerSessionKey to keyManagerAntiCsrfToken
            }
        }
    }

    private suspend fun <T> interceptWithRetry(
        cf: Requester<T>,
        initialRequest: HttpRequest,
        previousKeyManagerAuthentication: Pair<String, String>? = null,
        /**
         * Responder corresponding to failed request, whose authentication is about to expire,
         * or has expired and was rejected with 401 Unauthorized
         */
        initialResponder: Responder<T>? = null
    ): Responder<T>? {
        // A non-401 responder passed in is returned untouched. intercept never passes one.
        if (initialResponder != null && initialResponder.statusCode != 401) {
            return initialResponder
        }

        // keep fetching authentication values and retrying while the request is rejected with 401 Unauthorized;
        // stop once the provider returns no values, or the same values as the previous attempt.
        var previousKeyManagerAuthentication = previousKeyManagerAuthentication
        var initialResponder = initialResponder
        while (true) {
            // The loop ends when the provider returns null or the same pair as the last rejected
            // attempt, compared by value. A static provider therefore gets exactly one
            // authenticated attempt instead of looping forever on 401.
            val currentKeyManagerAuthentication = authenticationProvider()
                ?.takeIf { keyManagerAuthentication -> keyManagerAuthentication != previousKeyManagerAuthentication }
                ?: break

            // The previous 401 responder is superseded by this attempt, so it is shut down first.
            // Only the newest responder is ever kept.
            initialResponder?.prematureShutdown()

            val request = addAuthentication(initialRequest, currentKeyManagerAuthentication)
            val responder = cf(request)
            // A null responder is retried like a 401, with fresh values if the provider has any.
            if (responder == null || responder.statusCode == 401) {
                previousKeyManagerAuthentication = currentKeyManagerAuthentication
                initialResponder = responder
            } else {
                return responder
            }
        }

        // This is the last rejected responder, or null if no attempt was made or the last attempt
        // returned null. Null makes intercept resend the request without authentication.
        return initialResponder
    }

    override suspend fun <T> intercept(cf: Requester<T>): Requester<T> = Requester { initialRequest ->
        // without a responder from the authenticated attempts, pass initialRequest unchanged:
        interceptWithRetry(cf, initialRequest) ?: cf(initialRequest)
    }
}
