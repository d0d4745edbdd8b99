/*
 * Binds the single-instance base DAO to the meeting_authentication table so Room can generate its
 * delete and get.
 */
package com.torrotra.modules.session.database.dao

import androidx.room.Dao
import androidx.room.Query

import com.torrotra.modules.database.core.dao.BaseSingleInstanceEntityDao
import com.torrotra.modules.session.domain.MeetingAuthentication

@Dao
interface MeetingAuthenticationDao : BaseSingleInstanceEntityDao<MeetingAuthentication> {

    /**
     * Deletes all rows unconditionally; calling it on an already empty table does nothing.
     */
    @Query("DELETE FROM meeting_authentication")
    override suspend fun delete()

    @Query("SELECT * FROM meeting_authentication LIMIT 1")
    override suspend fun get(): MeetingAuthentication?
}
