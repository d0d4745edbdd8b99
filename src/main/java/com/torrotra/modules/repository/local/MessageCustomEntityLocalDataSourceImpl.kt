/*
 * Persists message custom entities through MessageCustomEntityDao, either deleting by an id set or
 * upserting a list.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.database.dao.MessageCustomEntityDao
import com.torrotra.modules.domain.MessageCustomEntity

class MessageCustomEntityLocalDataSourceImpl(
    private val messageCustomEntityDao: MessageCustomEntityDao
) : MessageCustomEntityLocalDataSource {

    override suspend fun deleteMessageCustomEntities(ids: Set<Long>) =
        messageCustomEntityDao.delete(ids)

    override suspend fun upsertMessageCustomEntities(messageCustomEntities: List<MessageCustomEntity>) {
        // Upsert takes two steps on the same unfiltered list: insert first, then update.
        messageCustomEntityDao.insert(messageCustomEntities)
        messageCustomEntityDao.update(messageCustomEntities)
    }
}
