package com.torrotra.modules.repository

import com.torrotra.modules.domain.ConversationFilter
import kotlinx.coroutines.flow.Flow

/**
 * @see ConversationFilter
 */
interface ConversationFilterRepository {
    val conversationFilterType: Flow<ConversationFilter.Type>
    /**
     * Typed as a filter type, the same as conversationFilterType.
     */
    val conversationPlaceholder: Flow<ConversationFilter.Type>

    suspend fun setConversationFilterType(type: ConversationFilter.Type)
}
