/*
 * Writes message bodies to local storage through MessageBodyDao, either deleting by id or
 * upserting a list.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.database.dao.MessageBodyDao
import com.torrotra.modules.domain.MessageBody

class MessageBodyLocalDataSourceImpl(
    private val messageBodyDao: MessageBodyDao
) : MessageBodyLocalDataSource {

    override suspend fun deleteMessageBodies(ids: Set<Long>) = messageBodyDao.delete(ids)

    /**
     * Upsert runs as an insert followed by an update of the same list.
     */
    override suspend fun upsertMessageBodies(messageBodies: List<MessageBody>) {
        messageBodyDao.insert(messageBodies)
        messageBodyDao.update(messageBodies)
    }
}
