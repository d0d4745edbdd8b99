package com.torrotra.modules.repository.local

import com.torrotra.modules.database.dao.TagDao
import com.torrotra.modules.domain.Tag
import kotlinx.coroutines.flow.Flow

/**
 * Tags already stored are kept; the DAO ignores duplicates.
 */
abstract class TagLocalDataSourceImpl<T : Tag>(private val tagDao: TagDao<T>) : TagLocalDataSource<T> {
    override fun getSuggestion(query: String): Flow<List<T>> = tagDao.getSuggestion(query)

    override suspend fun insert(tags: Set<T>) = tagDao.insert(tags)

    override suspend fun insert(tag: T) = tagDao.insert(setOf(tag))
}
