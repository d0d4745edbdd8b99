/*
 * Backs the conversation key store with ConversationKeyDao, passing inserts through unchanged.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.database.dao.ConversationKeyDao
import com.torrotra.modules.domain.ConversationKey

class ConversationKeyLocalDataSourceImpl(private val conversationKeyDao: ConversationKeyDao) :
    ConversationKeyLocalDataSource {

    override suspend fun get(pids: Set<Pair<Long, Long>>): List<ConversationKey> {
        // The DAO looks up by the first element only, so that distinct set is queried.
        val accountIds = pids.map { it.first }.toSet()
        // Keeps only rows whose id pair was asked for, so asking for (1,5) drops a fetched (1,6).
        return conversationKeyDao.getConversationKeys(accountIds).filter { it.id in pids }
    }

    override suspend fun insert(elements: List<ConversationKey>): List<ConversationKey> {
        conversationKeyDao.insert(elements)
        return elements
    }

}
