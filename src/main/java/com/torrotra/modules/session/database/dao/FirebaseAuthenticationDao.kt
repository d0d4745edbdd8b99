/*
 * Binds delete and get of the single-instance base interface to the firebase_authentication table
 * for Room to generate.
 */
package com.torrotra.modules.session.database.dao

import androidx.room.Dao
import androidx.room.Query

import com.torrotra.modules.database.core.dao.BaseSingleInstanceEntityDao
import com.torrotra.modules.session.domain.FirebaseAuthentication

@Dao
interface FirebaseAuthenticationDao : BaseSingleInstanceEntityDao<FirebaseAuthentication> {

    /**
     * Removes every row, not just the one get returns, leaving the table empty.
     */
    @Query("DELETE FROM firebase_authentication")
    override suspend fun delete()

    @Query("SELECT * FROM firebase_authentication LIMIT 1")
    override suspend fun get(): FirebaseAuthentication?
}
