/*
 * Generic Room DAO base with insert, update and delete for one entity or a collection. Each
 * collection method uses a helper from DaoExtension, so an empty collection returns early without
 * a Room call.
 */
package com.torrotra.modules.database.core.dao

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

abstract class BaseDao<Entity> {

    /**
     * Rows that conflict are ignored, and Room then returns -1 as the row id instead of throwing.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insert(entity: Entity): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insertInternal(collection: Collection<Entity>): List<Long>

    suspend fun insert(collection: Collection<Entity>): List<Long> {
        // An empty input returns an empty list without calling insertInternal.
        return collection.letIfNotEmpty { insertInternal(collection) }
    }

    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun update(entity: Entity)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun updateInternal(collection: Collection<Entity>)

    suspend fun update(collection: Collection<Entity>) {
        collection.ifNotEmpty { updateInternal(collection) }
    }

    @Delete
    abstract suspend fun delete(entity: Entity)

    @Delete
    abstract suspend fun deleteInternal(collection: Collection<Entity>)

    suspend fun delete(collection: Collection<Entity>) {
        collection.ifNotEmpty { deleteInternal(collection) }
    }
}
