/*
 * Treats pod_entitlement as a single-row table that can be observed, read or cleared.
 */
package com.torrotra.modules.entitlement.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.torrotra.modules.database.core.dao.BaseSingleInstanceEntityDao
import com.torrotra.modules.entitlement.domain.PodEntitlement
import kotlinx.coroutines.flow.Flow

@Dao
interface PodEntitlementDao : BaseSingleInstanceEntityDao<PodEntitlement> {

    /**
     * Emits the first row, or null when the table is empty, and emits again whenever Room sees the
     * table change.
     */
    @Query("SELECT * FROM pod_entitlement LIMIT 1")
    fun observe(): Flow<PodEntitlement?>

    /**
     * One-shot read of the same row, for callers that don't need updates.
     */
    @Query("SELECT * FROM pod_entitlement LIMIT 1")
    override suspend fun get(): PodEntitlement?

    @Query("DELETE FROM pod_entitlement")
    override suspend fun delete()
}
