/*
 * Shared base that stores any MessageEntity subtype through a matching MessageEntityDao, so
 * subclasses only fix the entity and DAO types.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.database.dao.MessageEntityDao
import com.torrotra.modules.domain.MessageEntity

abstract class MessageEntityLocalDataSourceImpl<T : MessageEntity, Dao : MessageEntityDao<T>>(
    private val messageEntityDao: Dao
) : MessageEntityLocalDataSource<T> {

    override suspend fun deleteMessageEntities(ids: Set<Long>) = messageEntityDao.delete(ids)

    /**
     * Calls insert and then update with the same list, as the body and custom entity sources do.
     */
    override suspend fun upsertMessageEntities(entities: List<T>) {
        messageEntityDao.insert(entities)
        messageEntityDao.update(entities)
    }
}
