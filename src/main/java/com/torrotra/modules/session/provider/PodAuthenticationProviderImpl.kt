/*
 * Passes the pod anti-CSRF token and session key through from PodAuthenticationManager, offering
 * each as a suspend function and as a blocking property.
 */
package com.torrotra.modules.session.provider

import com.torrotra.modules.session.manager.PodAuthenticationManager
import kotlinx.coroutines.runBlocking

/**
 * The implementation of [PodAuthenticationProvider]
 *
 * This calls into [PodAuthenticationManager] to manage pod authentication.
 */
class PodAuthenticationProviderImpl(
    private val podAuthenticationManager: PodAuthenticationManager
) : PodAuthenticationProvider {

    /**
     * Each read blocks the calling thread with runBlocking until the manager returns, and a null
     * from the manager passes through unchanged.
     */
    override val podAntiCsrfToken: String?
        get() = runBlocking { getPodAntiCsrfToken() }

    override val podSessionKey: String?
        get() = runBlocking { getPodSessionKey() }

    override suspend fun getPodAntiCsrfToken(): String? = podAuthenticationManager.getPodAntiCsrfToken()

    override suspend fun getPodSessionKey(): String? = podAuthenticationManager.getPodSessionKey()
}
