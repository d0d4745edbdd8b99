/*
 * Exposes the trusted-device token from TrustedDeviceAuthenticationManager both as a suspend call
 * and as a blocking property that wraps that call.
 */
package com.torrotra.modules.session.provider

import com.torrotra.modules.session.manager.TrustedDeviceAuthenticationManager
import kotlinx.coroutines.runBlocking

class TrustedDeviceAuthenticationProviderImpl(
    private val trustedDeviceAuthenticationManager: TrustedDeviceAuthenticationManager
) : TrustedDeviceAuthenticationProvider {
    override val trustedDeviceToken: String?
        get() = runBlocking {
            getTrustedDeviceToken()
        }

    override suspend fun getTrustedDeviceToken(): String? = trustedDeviceAuthenticationManager.getTrustedDeviceToken()
}
