package com.torrotra.modules.repository.local

import androidx.lifecycle.asFlow
import com.torrotra.modules.database.dao.ConversationFilterDao
import com.torrotra.modules.domain.ConversationFilter
import com.torrotra.modules.domain.ConversationFilterTypeAndState
import kotlinx.coroutines.flow.Flow

class ConversationFilterLocalDataSourceImpl(private val conversationFilterDao: ConversationFilterDao) : ConversationFilterLocalDataSource {
    override fun getConversationFilterTypeAndState(): Flow<ConversationFilterTypeAndState> {
        // asFlow bridges the DAO's LiveData, so the flow emits each value it publishes.
        return conversationFilterDao.getConversationFilterTypeAndState().asFlow()
    }

    override suspend fun setConversationFilterType(filterType: ConversationFilter.Type) {
        // Stores a new ConversationFilter built from the type alone.
        conversationFilterDao.insert(ConversationFilter(filterType))
    }
}
