package com.torrotra.modules.repository.local

import com.torrotra.modules.database.dao.UserDao
import com.torrotra.modules.domain.UserInflated
import kotlinx.coroutines.flow.Flow

class UserSuggestionLocalDataSourceImpl(private val userDao: UserDao) : UserSuggestionLocalDataSource {
    override fun getSuggestion(query: String, conversationId: Long): Flow<List<UserInflated>> =
        userDao.getUserSuggestion(query, conversationId)
}
