/*
 * Treats meeting_setting as a single-row table that can be observed, read or cleared.
 */
package com.torrotra.modules.entitlement.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.torrotra.modules.database.core.dao.BaseSingleInstanceEntityDao
import com.torrotra.modules.entitlement.domain.MeetingSetting
import kotlinx.coroutines.flow.Flow

@Dao
interface MeetingSettingDao : BaseSingleInstanceEntityDao<MeetingSetting> {

    /**
     * Emits the first row, or null when the table is empty, and emits again whenever Room sees the
     * table change.
     */
    @Query("SELECT * FROM meeting_setting LIMIT 1")
    fun observe(): Flow<MeetingSetting?>

    /**
     * Without ORDER BY, LIMIT 1 returns whichever row SQLite yields first.
     */
    @Query("SELECT * FROM meeting_setting LIMIT 1")
    override suspend fun get(): MeetingSetting?

    @Query("DELETE FROM meeting_setting")
    override suspend fun delete()
}
