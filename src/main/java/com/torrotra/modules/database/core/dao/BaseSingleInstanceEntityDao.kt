/*
 * DAO shape for a table meant to hold one row of the entity.
 */
package com.torrotra.modules.database.core.dao

import androidx.room.Insert
import androidx.room.OnConflictStrategy

interface BaseSingleInstanceEntityDao<Entity> {

    /**
     * REPLACE overwrites any stored row that has the same primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: Entity)

    suspend fun get(): Entity?

    suspend fun delete()
}
