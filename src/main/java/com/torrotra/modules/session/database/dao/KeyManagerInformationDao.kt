/*
 * Room DAO exposing the key_manager_information table through the single-instance base interface's
 * delete and get.
 */
package com.torrotra.modules.session.database.dao

import androidx.room.Dao
import androidx.room.Query

import com.torrotra.modules.database.core.dao.BaseSingleInstanceEntityDao
import com.torrotra.modules.session.domain.KeyManagerInformation

@Dao
interface KeyManagerInformationDao : BaseSingleInstanceEntityDao<KeyManagerInformation> {

    @Query("DELETE FROM key_manager_information")
    override suspend fun delete()

    /**
     * Yields null on an empty table; LIMIT 1 keeps the result to one row even if more are stored.
     */
    @Query("SELECT * FROM key_manager_information LIMIT 1")
    override suspend fun get(): KeyManagerInformation?
}
