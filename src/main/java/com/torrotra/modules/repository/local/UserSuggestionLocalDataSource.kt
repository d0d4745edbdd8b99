package com.torrotra.modules.repository.local

import com.torrotra.modules.domain.UserInflated
import kotlinx.coroutines.flow.Flow

/**
 * Stored users whose names start with the query, members of the conversation first.
 */
interface UserSuggestionLocalDataSource {
    fun getSuggestion(query: String, conversationId: Long): Flow<List<UserInflated>>
}
