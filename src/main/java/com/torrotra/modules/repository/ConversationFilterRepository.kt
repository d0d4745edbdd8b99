package com.torrotra.modules.repository

import com.torrotra.modules.domain.ConversationFilter
import kotlinx.coroutines.flow.Flow

/**
 * @see ConversationFilter
 */
interface ConversationFilterRepository {
    val conversationFilterType: Flow<ConversationFilter.Type>
    /**
     * The filter type while the filtered list is empty, null otherwise.
     */
    val conversationPlaceholder: Flow<ConversationFilter.Type?>

    suspend fun setConversationFilterType(type: ConversationFilter.Type)
}
