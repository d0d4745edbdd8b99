/*
 * Maps the shared single-instance DAO operations onto the key_manager_authentication table, for
 * Room to implement.
 */
package com.torrotra.modules.session.database.dao

import androidx.room.Dao
import androidx.room.Query

import com.torrotra.modules.database.core.dao.BaseSingleInstanceEntityDao
import com.torrotra.modules.session.domain.KeyManagerAuthentication

@Dao
interface KeyManagerAuthenticationDao : BaseSingleInstanceEntityDao<KeyManagerAuthentication> {

    /**
     * Clears the whole table, so a following get returns null until a new row is written.
     */
    @Query("DELETE FROM key_manager_authentication")
    override suspend fun delete()

    @Query("SELECT * FROM key_manager_authentication LIMIT 1")
    override suspend fun get(): KeyManagerAuthentication?
}
