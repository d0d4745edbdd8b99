package com.torrotra.modules.session.provider

/**
 * Provides the token used for trusted device authentication
 */
interface TrustedDeviceAuthenticationProvider {

    val trustedDeviceToken: String?

    /**
     * Suspending form of trustedDeviceToken, for callers already inside a coroutine.
     */
    suspend fun getTrustedDeviceToken(): String?
}
