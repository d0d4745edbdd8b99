/*
 * Declares a TrustedDeviceAuthentication entity manager with a shortcut for reading its token.
 */
package com.torrotra.modules.session.manager

import com.torrotra.modules.manager.core.SimpleSingleInstanceEntityManager
import com.torrotra.modules.session.domain.TrustedDeviceAuthentication

interface TrustedDeviceAuthenticationManager : SimpleSingleInstanceEntityManager<TrustedDeviceAuthentication> {
    /**
     * The result is nullable, so callers must handle a missing token.
     */
    suspend fun getTrustedDeviceToken(): String?
}
