/*
 * Room DAO for the analytics_information table, binding the shared single-instance interface's
 * delete and get to SQL.
 */
package com.torrotra.modules.session.database.dao

import androidx.room.Dao
import androidx.room.Query

import com.torrotra.modules.database.core.dao.BaseSingleInstanceEntityDao
import com.torrotra.modules.session.domain.AnalyticsInformation

@Dao
interface AnalyticsInformationDao : BaseSingleInstanceEntityDao<AnalyticsInformation> {

    @Query("DELETE FROM analytics_information")
    override suspend fun delete()

    /**
     * With LIMIT 1, an empty table yields null and, if several rows exist, an unspecified one is
     * returned.
     */
    @Query("SELECT * FROM analytics_information LIMIT 1")
    override suspend fun get(): AnalyticsInformation?
}
