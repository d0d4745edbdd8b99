package com.torrotra.modules.repository.local

import com.torrotra.modules.database.dao.ConversationUnreadMessageCountDao
import com.torrotra.modules.domain.ConversationUnreadMessageCount

class UnreadMessageLocalDataSourceImpl(
    private val conversationUnreadMessageCountDao: ConversationUnreadMessageCountDao
) : UnreadMessageLocalDataSource {

    override suspend fun get(conversationId: Long): ConversationUnreadMessageCount? =
        conversationUnreadMessageCountDao.getConversationUnreadMessageCount(conversationId)

    /**
     * Insert runs before update, as for the message attributes.
     */
    override suspend fun upsert(counts: List<ConversationUnreadMessageCount>) {
        conversationUnreadMessageCountDao.insert(counts)
        conversationUnreadMessageCountDao.update(counts)
    }

    override suspend fun delete(conversationId: Long) =
        conversationUnreadMessageCountDao.deleteConversationUnreadMessageCount(conversationId)

    override suspend fun deleteAll() = conversationUnreadMessageCountDao.deleteConversationUnreadMessageCount()
}
