/*
 * Treats user_entitlement as a single-row table that can be observed, read or cleared.
 */
package com.torrotra.modules.entitlement.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.torrotra.modules.database.core.dao.BaseSingleInstanceEntityDao
import com.torrotra.modules.entitlement.domain.UserEntitlement
import kotlinx.coroutines.flow.Flow

@Dao
interface UserEntitlementDao : BaseSingleInstanceEntityDao<UserEntitlement> {

    /**
     * Emits the first row, or null when the table is empty, and emits again whenever Room sees the
     * table change.
     */
    @Query("SELECT * FROM user_entitlement LIMIT 1")
    fun observe(): Flow<UserEntitlement?>

    /**
     * One-shot read of the same row, null when the table is empty.
     */
    @Query("SELECT * FROM user_entitlement LIMIT 1")
    override suspend fun get(): UserEntitlement?

    @Query("DELETE FROM user_entitlement")
    override suspend fun delete()
}
