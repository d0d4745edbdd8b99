package com.torrotra.modules.repository.local

import com.torrotra.modules.database.dao.MessageDao
import com.torrotra.modules.database.dao.insertAndReturnIds
import com.torrotra.modules.database.dao.toMapOfIdsInverse
import com.torrotra.modules.database.dao.upsert
import com.torrotra.modules.domain.Message

class MessageLocalDataSourceImpl(private val messageDao: MessageDao) : MessageLocalDataSource {

    override suspend fun getMessageId(remoteId: String): Long? = messageDao.getMessageId(remoteId)

    override suspend fun getMessageIds(remoteIds: Set<String>): Map<String, Long> =
        messageDao.getMessageIds(remoteIds).toMapOfIdsInverse()

    override suspend fun getMessageByRemoteId(remoteId: String): Message? =
        messageDao.getMessageByRemoteId(remoteId)

    override suspend fun insertMessages(messages: List<Message>): Map<String, Long> =
        messageDao.insertAndReturnIds(messages)

    override suspend fun upsertMessages(
        messages: List<Message>,
        messageIdsByRemoteId: Map<String, Long>
    ): Map<String, Long> = messageDao.upsert(messages, messageIdsByRemoteId)

    override suspend fun updateMessage(message: Message) = messageDao.update(message)
}
