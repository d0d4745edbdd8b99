/*
 * Passes MSAL token requests to the injected manager, and wraps the suspend call in runBlocking
 * for the deprecated property.
 */
package com.torrotra.modules.session.provider

import com.torrotra.modules.session.manager.IntuneAuthenticationManager
import kotlinx.coroutines.runBlocking

class IntuneAuthenticationProviderImpl(
    private val intuneAuthenticationManager: IntuneAuthenticationManager
) : IntuneAuthenticationProvider {

    /**
     * Blocks the caller's thread for the duration of the suspend lookup, so avoid calling it from
     * a coroutine.
     */
    override val msalToken: String?
        get() = runBlocking {
            getMsalToken()
        }

    override suspend fun getMsalToken(): String? {
        return intuneAuthenticationManager.getMsalToken()
    }
}
