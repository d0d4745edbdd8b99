/*
 * Manages the one stored PodAuthentication through the single-instance manager base, built on its
 * local data source wrapped with nullable(), and adds readers for two of its token fields.
 */
package com.torrotra.modules.session.manager

import com.torrotra.modules.manager.core.SimpleSingleInstanceEntityManagerImpl
import com.torrotra.modules.manager.core.local.nullable
import com.torrotra.modules.session.domain.PodAuthentication
import com.torrotra.modules.session.manager.local.PodAuthenticationLocalDataSource

/**
 * The pod authentication information state manager. Simple single
 * entity.
 */
internal class PodAuthenticationManagerImpl(
    podAuthenticationLocalDataSource: PodAuthenticationLocalDataSource
) : SimpleSingleInstanceEntityManagerImpl<PodAuthentication>(podAuthenticationLocalDataSource.nullable()),
    PodAuthenticationManager {

    /**
     * Calls get() and safe-calls podAntiCsrfToken, giving null when no entity is stored.
     */
    override suspend fun getPodAntiCsrfToken(): String? = get()?.podAntiCsrfToken

    /**
     * Makes its own get() call, separate from getPodAntiCsrfToken(), so if the stored entity
     * changes between the two calls the values can come from different instances.
     */
    override suspend fun getPodSessionKey(): String? = get()?.podSessionKey

    /**
     * Always null, so no default PodAuthentication is provided.
     */
    override fun default(): PodAuthentication? = null
}
