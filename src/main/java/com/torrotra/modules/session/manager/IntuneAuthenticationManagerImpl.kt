/*
 * Manages the one stored IntuneAuthentication through the single-instance manager base, built on
 * its local data source wrapped with nullable(), and adds a reader for the entity's MSAL token.
 */
package com.torrotra.modules.session.manager

import com.torrotra.modules.manager.core.SimpleSingleInstanceEntityManagerImpl
import com.torrotra.modules.manager.core.local.nullable
import com.torrotra.modules.session.domain.IntuneAuthentication
import com.torrotra.modules.session.manager.local.IntuneAuthenticationLocalDataSource

/**
 * This is the intune authentication information state manager impl. Simple single entity.
 */
internal class IntuneAuthenticationManagerImpl(
    intuneAuthenticationLocalDataSource: IntuneAuthenticationLocalDataSource
) : SimpleSingleInstanceEntityManagerImpl<IntuneAuthentication>(intuneAuthenticationLocalDataSource.nullable()),
    IntuneAuthenticationManager {

    /**
     * Calls get() on every request and reads msalToken through a safe call, so an absent stored
     * entity gives null instead of throwing.
     */
    override suspend fun getMsalToken(): String? = get()?.msalToken

    /**
     * Always returns null, so no IntuneAuthentication is supplied as a default.
     */
    override fun default(): IntuneAuthentication? = null
}
