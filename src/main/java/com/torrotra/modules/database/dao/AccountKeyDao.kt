/*
 * Reads account keys for a set of rotation ids, and skips the query when the set is empty.
 */
package com.torrotra.modules.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.torrotra.modules.database.core.dao.BaseDao
import com.torrotra.modules.domain.AccountKey

@Dao
abstract class AccountKeyDao : BaseDao<AccountKey>() {

    /**
     * An empty set returns an empty list without running the IN query.
     */
    suspend fun getAccountKeys(rotationIds: Set<Long>): List<AccountKey> =
        if (rotationIds.isEmpty()) emptyList() else getAccountKeysInternal(rotationIds)

    @Query("SELECT * FROM account_key WHERE account_key_rotation_id IN (:rotationIds)")
    abstract suspend fun getAccountKeysInternal(rotationIds: Set<Long>): List<AccountKey>
}
