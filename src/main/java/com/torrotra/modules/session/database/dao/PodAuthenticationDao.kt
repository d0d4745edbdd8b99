/*
 * Room DAO for pod_authentication, implementing the shared single-instance interface with
 * table-specific SQL.
 */
package com.torrotra.modules.session.database.dao

import androidx.room.Dao
import androidx.room.Query

import com.torrotra.modules.database.core.dao.BaseSingleInstanceEntityDao
import com.torrotra.modules.session.domain.PodAuthentication

@Dao
interface PodAuthenticationDao : BaseSingleInstanceEntityDao<PodAuthentication> {

    @Query("DELETE FROM pod_authentication")
    override suspend fun delete()

    /**
     * Null when the table is empty; otherwise one row, with no ordering chosen among several.
     */
    @Query("SELECT * FROM pod_authentication LIMIT 1")
    override suspend fun get(): PodAuthentication?
}
