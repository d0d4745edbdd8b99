/*
 * Room DAO providing the single-instance delete and get for the user_information table.
 */
package com.torrotra.modules.session.database.dao

import androidx.room.Dao
import androidx.room.Query

import com.torrotra.modules.database.core.dao.BaseSingleInstanceEntityDao
import com.torrotra.modules.session.domain.UserInformation

@Dao
interface UserInformationDao : BaseSingleInstanceEntityDao<UserInformation> {

    /**
     * Removes every row, so the next get returns null until a row is written again.
     */
    @Query("DELETE FROM user_information")
    override suspend fun delete()

    @Query("SELECT * FROM user_information LIMIT 1")
    override suspend fun get(): UserInformation?
}
