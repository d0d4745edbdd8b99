package com.torrotra.modules.session.provider

/**
 * Provides the Pod Authentication data
 */
interface PodAuthenticationProvider {
    /**
     * Fetches pod AntiCsrf Token
     * @return the authentication string
     */
    @Deprecated(message = "Use the suspend fun get", replaceWith = ReplaceWith("getPodAntiCsrfToken()"))
    val podAntiCsrfToken: String?

    /**
     * Fetches pod AntiCsrf Token.
     *
     * @return the AntiCsrf token string
     */
    suspend fun getPodAntiCsrfToken(): String?

    /**
     * Fetches pod session key
     * @return the authentication string
     */
    @Deprecated(message = "Use the suspend fun get", replaceWith = ReplaceWith("getPodSessionKey()"))
    val podSessionKey: String?

    /**
     * Fetches the pod session key.
     *
     * @return the pod session key string
     */
    suspend fun getPodSessionKey(): String?
}
