/*
 * Manages the TrustedDeviceAuthentication entity through the inherited single-instance manager,
 * which is built on the local data source after nullable() wraps it.
 */
package com.torrotra.modules.session.manager

import com.torrotra.modules.manager.core.SimpleSingleInstanceEntityManagerImpl
import com.torrotra.modules.manager.core.local.nullable
import com.torrotra.modules.session.domain.TrustedDeviceAuthentication
import com.torrotra.modules.session.manager.local.TrustedDeviceAuthenticationLocalDataSource

class TrustedDeviceAuthenticationManagerImpl(
    trustedDeviceAuthenticationLocalDataSource: TrustedDeviceAuthenticationLocalDataSource
) : SimpleSingleInstanceEntityManagerImpl<TrustedDeviceAuthentication>(
    trustedDeviceAuthenticationLocalDataSource.nullable()
), TrustedDeviceAuthenticationManager {

    /**
     * The safe call returns null both when get() yields no entity and when the entity's token is
     * null.
     */
    override suspend fun getTrustedDeviceToken(): String? = get()?.trustedDeviceToken

    /**
     * Supplies no fallback entity: the default hook yields null.
     */
    override fun default(): TrustedDeviceAuthentication? = null

}
