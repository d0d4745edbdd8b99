/*
 * Reads one entity key row, or null when the table has none.
 */
package com.torrotra.modules.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.torrotra.modules.database.core.dao.BaseDao
import com.torrotra.modules.domain.EntityKey

@Dao
abstract class EntityKeyDao : BaseDao<EntityKey>() {

    @Query("SELECT * FROM entity_key LIMIT 1")
    abstract suspend fun getEntityKey(): EntityKey?
}
