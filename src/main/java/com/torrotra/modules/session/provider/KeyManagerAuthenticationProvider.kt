package com.torrotra.modules.session.provider

import com.torrotra.modules.session.domain.KeyManagerAuthentication

/**
 * Provider for KeyManager Authentication
 */
interface KeyManagerAuthenticationProvider {
    /**
     * Get the current existing KeyManager Authentication
     *
     * @return authentication info
     */
    suspend fun getExistingKeyManagerAuthentication(): KeyManagerAuthentication?
}
