/*
 * Acknowledges pod tokens and refreshes key manager and pod tokens. Each refresh combines the
 * decoded JSON body with session and anti-CSRF values taken from the response headers. The key
 * manager refresh uses the unauthenticated key manager interceptors, while both pod calls use the
 * pod-authenticated ones.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.json.TokenJsonConverter
import com.torrotra.modules.network.request.KeyManagerTokenRequest
import com.torrotra.modules.network.request.PodAcknowledgeTokenRequest
import com.torrotra.modules.network.request.PodRefreshTokenRequest
import com.torrotra.modules.network.request.wrapper.InterceptorInterface
import com.torrotra.modules.repository.domain.KeyManagerToken
import com.torrotra.modules.repository.domain.PodToken
import java.net.HttpCookie

internal class TokenRemoteDataSourceImpl(
    private val keyManagerUnauthenticatedInterceptors: @JvmSuppressWildcards Iterable<InterceptorInterface>,
    private val podAuthenticatedInterceptors: @JvmSuppressWildcards Iterable<InterceptorInterface>,
    private val tokenJsonConverter: TokenJsonConverter,
) : TokenRemoteDataSource {
    override suspend fun acknowledgePodTokens() {
        PodAcknowledgeTokenRequest(podAuthenticatedInterceptors).execute()
    }

    /**
     * The session value comes from the kmsession cookie, and the CSRF token from the first
     * x-km-csrf-token header value. Either is null when absent; for example, a response with no
     * x-km-csrf-token header yields a null third argument.
     */
    override suspend fun refreshKeyManagerTokens(podSessionKey: String): KeyManagerToken =
        KeyManagerTokenRequest(keyManagerUnauthenticatedInterceptors, tokenJsonConverter, podSessionKey).execute()
            .let {
                KeyManagerToken(
                    it.body,
                    it.headers.getCookieValue(X_KM_SESSION_COOKIE_NAME),
                    it.headers[X_KM_CSRF_TOKEN_HEADER_NAME]?.firstOrNull()
                )
            }

    /**
     * Both values come from cookies. For example, Set-Cookie values skey=abc and
     * anti-csrf-cookie=xyz give abc and xyz, and a missing cookie gives null.
     */
    override suspend fun refreshPodTokens(): PodToken =
        PodRefreshTokenRequest(podAuthenticatedInterceptors, tokenJsonConverter).execute().let {
            PodToken(
                it.body,
                it.headers.getCookieValue(POD_SESSION_COOKIE_KEY_NAME),
                it.headers.getCookieValue(POD_ANTI_CSRF_TOKEN_COOKIE_NAME)

            )
        }

    companion object {
        private const val SET_COOKIE_HEADER_NAME = "set-cookie"
        private const val X_KM_SESSION_COOKIE_NAME = "kmsession"
        private const val X_KM_CSRF_TOKEN_HEADER_NAME = "x-km-csrf-token"
        private const val POD_SESSION_COOKIE_KEY_NAME = "skey"
        private const val POD_ANTI_CSRF_TOKEN_COOKIE_NAME = "anti-csrf-cookie"

        // Value of the first cookie with the given name among the Set-Cookie headers, or null.
        private fun Map<String, List<String?>>.getCookieValue(cookieName: String): String? {
            get(SET_COOKIE_HEADER_NAME)?.map {
                // HttpCookie.parse throws IllegalArgumentException on a malformed header. Because
                // map is inline, the return inside it exits the whole function at the first
                // matching cookie.
                HttpCookie.parse(it).find { cookie ->
                    cookie.name == cookieName
                }?.let { cookie ->
                    cookie.value
                }?.let { value ->
                    return value
                }
            }
            return null
        }
    }
}
