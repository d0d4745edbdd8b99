/*
 * Room DAO reading and clearing the pubnub_configuration table through the shared single-instance
 * interface.
 */
package com.torrotra.modules.session.database.dao

import androidx.room.Dao
import androidx.room.Query

import com.torrotra.modules.database.core.dao.BaseSingleInstanceEntityDao
import com.torrotra.modules.session.domain.PubNubConfiguration

@Dao
interface PubNubConfigurationDao : BaseSingleInstanceEntityDao<PubNubConfiguration> {

    @Query("DELETE FROM pubnub_configuration")
    override suspend fun delete()

    /**
     * An empty table gives null; LIMIT 1 caps the read at one row, picked without ordering if
     * several exist.
     */
    @Query("SELECT * FROM pubnub_configuration LIMIT 1")
    override suspend fun get(): PubNubConfiguration?
}
