/*
 * Returns the stored KeyManager authentication by handing the injected manager's result back
 * unchanged, with no caching or extra checks.
 */
package com.torrotra.modules.session.provider

import com.torrotra.modules.session.domain.KeyManagerAuthentication
import com.torrotra.modules.session.manager.KeyManagerAuthenticationManager

class KeyManagerAuthenticationProviderImpl(
    private val keyManagerAuthenticationManager: KeyManagerAuthenticationManager
) : KeyManagerAuthenticationProvider {

    override suspend fun getExistingKeyManagerAuthentication(): KeyManagerAuthentication? {
        // A null result means the manager holds no existing authentication.
        return keyManagerAuthenticationManager.get()
    }
}
