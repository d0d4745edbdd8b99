/*
 * Connects the single-instance base DAO to the pod_information table for Room code generation.
 */
package com.torrotra.modules.session.database.dao

import androidx.room.Dao
import androidx.room.Query

import com.torrotra.modules.database.core.dao.BaseSingleInstanceEntityDao
import com.torrotra.modules.session.domain.PodInformation

@Dao
interface PodInformationDao : BaseSingleInstanceEntityDao<PodInformation> {

    /**
     * Empties the table entirely, after which get returns null.
     */
    @Query("DELETE FROM pod_information")
    override suspend fun delete()

    @Query("SELECT * FROM pod_information LIMIT 1")
    override suspend fun get(): PodInformation?
}
