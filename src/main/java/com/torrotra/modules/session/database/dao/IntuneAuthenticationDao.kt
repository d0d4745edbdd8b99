/*
 * Room DAO giving single-instance access to the intune_authentication table through the shared
 * base interface.
 */
package com.torrotra.modules.session.database.dao

import androidx.room.Dao
import androidx.room.Query

import com.torrotra.modules.database.core.dao.BaseSingleInstanceEntityDao
import com.torrotra.modules.session.domain.IntuneAuthentication

@Dao
interface IntuneAuthenticationDao : BaseSingleInstanceEntityDao<IntuneAuthentication> {

    @Query("DELETE FROM intune_authentication")
    override suspend fun delete()

    /**
     * Returns null when no row is stored; without ORDER BY, which row comes back among several is
     * unspecified.
     */
    @Query("SELECT * FROM intune_authentication LIMIT 1")
    override suspend fun get(): IntuneAuthentication?
}
