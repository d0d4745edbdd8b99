package com.torrotra.modules.session.manager

import com.torrotra.modules.manager.core.SimpleSingleInstanceEntityManager
import com.torrotra.modules.session.domain.PodAuthentication

/**
 * The pod authentication information state manager. Simple single entity.
 */
interface PodAuthenticationManager: SimpleSingleInstanceEntityManager<PodAuthentication> {

    /**
     * Returns the pod anti csrf token.
     *
     * @return The pod anti csrf token.
     */
    suspend fun getPodAntiCsrfToken(): String?

    /**
     * Returns the pod session key.
     *
     * @return The pod session key.
     */
    suspend fun getPodSessionKey(): String?
}
