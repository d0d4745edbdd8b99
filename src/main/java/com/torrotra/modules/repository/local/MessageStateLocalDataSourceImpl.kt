package com.torrotra.modules.repository.local

import com.torrotra.modules.database.dao.MessageStateDao
import com.torrotra.modules.domain.MessageState

class MessageStateLocalDataSourceImpl(
    private val messageStateDao: MessageStateDao
) : MessageStateLocalDataSource {

    override suspend fun deleteMessageStates(ids: Set<Long>) = messageStateDao.delete(ids)

    override suspend fun upsertMessageState(messageState: MessageState) =
        upsertMessageStates(listOf(messageState))

    /**
     * Insert runs before update, as for the other message attributes.
     */
    override suspend fun upsertMessageStates(messageStates: List<MessageState>) {
        messageStateDao.insert(messageStates)
        messageStateDao.update(messageStates)
    }
}
