/*
 * Contract for tag DAOs: a Flow of suggestions for a query, a read of all tags, and a bulk insert.
 */
package com.torrotra.modules.database.dao

import androidx.annotation.VisibleForTesting
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import com.torrotra.modules.domain.Tag
import kotlinx.coroutines.flow.Flow
interface TagDao<T : Tag> {

    fun getSuggestion(query: String): Flow<List<T>>

    @VisibleForTesting
    suspend fun getTags(): List<@JvmSuppressWildcards T>

    /**
     * IGNORE skips any tag whose insert would conflict with an existing row, and the rest are
     * still inserted.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(tags: Set<T>)
}
