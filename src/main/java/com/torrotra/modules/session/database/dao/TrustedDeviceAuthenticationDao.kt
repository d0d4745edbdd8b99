/*
 * Binds delete and get from the single-instance base interface to the
 * trusted_device_authentication table, for Room to implement.
 */
package com.torrotra.modules.session.database.dao

import androidx.room.Dao
import androidx.room.Query

import com.torrotra.modules.database.core.dao.BaseSingleInstanceEntityDao
import com.torrotra.modules.session.domain.TrustedDeviceAuthentication

@Dao
interface TrustedDeviceAuthenticationDao : BaseSingleInstanceEntityDao<TrustedDeviceAuthentication> {

    @Query("DELETE FROM trusted_device_authentication")
    override suspend fun delete()

    /**
     * Returns null until a row has been stored; with more than one row present, which one comes
     * back is unspecified.
     */
    @Query("SELECT * FROM trusted_device_authentication LIMIT 1")
    override suspend fun get(): TrustedDeviceAuthentication?
}
