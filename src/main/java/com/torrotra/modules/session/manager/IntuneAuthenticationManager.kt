package com.torrotra.modules.session.manager

import com.torrotra.modules.manager.core.SimpleSingleInstanceEntityManager
import com.torrotra.modules.session.domain.IntuneAuthentication

/**
 * This is the intune authentication information state manager. Simple single entity.
 */
interface IntuneAuthenticationManager: SimpleSingleInstanceEntityManager<IntuneAuthentication> {

    /**
     * Returns the msal token.
     *
     * @return The msal token.
     */
    suspend fun getMsalToken(): String?
}
