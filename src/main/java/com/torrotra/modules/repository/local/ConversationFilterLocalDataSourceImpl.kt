/*
 * Backs the conversation filter store with ConversationFilterDao. Reads come from the DAO's Flow
 * query with nulls dropped, and writes insert a new ConversationFilter row.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.database.dao.ConversationFilterDao
import com.torrotra.modules.domain.ConversationFilter
import com.torrotra.modules.domain.ConversationFilterTypeAndState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

class ConversationFilterLocalDataSourceImpl(private val conversationFilterDao: ConversationFilterDao) : ConversationFilterLocalDataSource {
    override fun getConversationFilterTypeAndState(): Flow<ConversationFilterTypeAndState> {
        // The view always has one row; filterNotNull only narrows the DAO's nullable type.
        return conversationFilterDao.getConversationFilterTypeAndState().filterNotNull()
    }

    /**
     * Stores the chosen type by inserting a ConversationFilter built from it. Nothing is returned,
     * so callers read the outcome back through the filter Flow.
     */
    override suspend fun setConversationFilterType(filterType: ConversationFilter.Type) {
        conversationFilterDao.insert(ConversationFilter(filterType))
    }
}
