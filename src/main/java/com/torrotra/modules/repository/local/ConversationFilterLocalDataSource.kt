/*
 * Reads the current conversation filter type and state as a Flow, and writes a new filter type.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.domain.ConversationFilter
import com.torrotra.modules.domain.ConversationFilterTypeAndState
import kotlinx.coroutines.flow.Flow

interface ConversationFilterLocalDataSource {
    fun getConversationFilterTypeAndState(): Flow<ConversationFilterTypeAndState>
    suspend fun setConversationFilterType(filterType: ConversationFilter.Type)
}
