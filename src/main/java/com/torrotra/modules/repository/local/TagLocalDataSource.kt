package com.torrotra.modules.repository.local

import com.torrotra.modules.domain.Tag
import kotlinx.coroutines.flow.Flow

/**
 * Local store of tags of one kind, searched by text.
 */
interface TagLocalDataSource<T : Tag> {
    fun getSuggestion(query: String): Flow<List<T>>
    suspend fun insert(tags: Set<T>)
    suspend fun insert(tag: T)
}
