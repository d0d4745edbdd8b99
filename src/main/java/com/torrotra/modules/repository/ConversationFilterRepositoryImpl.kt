package com.torrotra.modules.repository

import com.torrotra.modules.domain.ConversationFilter
import com.torrotra.modules.repository.local.ConversationFilterLocalDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * ALL is the filter while none is stored. The placeholder is the filter type while the filtered
 * list is empty, and null otherwise.
 */
class ConversationFilterRepositoryImpl(
    private val conversationFilterLocalDataSource: ConversationFilterLocalDataSource
) : ConversationFilterRepository {

    override val conversationFilterType: Flow<ConversationFilter.Type> =
        conversationFilterLocalDataSource.getConversationFilterTypeAndState()
            .map { it.conversationFilterType ?: ConversationFilter.Type.ALL }

    override val conversationPlaceholder: Flow<ConversationFilter.Type?> =
        conversationFilterLocalDataSource.getConversationFilterTypeAndState()
            .map { (it.conversationFilterType ?: ConversationFilter.Type.ALL).takeIf { _ -> it.isEmpty } }

    override suspend fun setConversationFilterType(type: ConversationFilter.Type) =
        conversationFilterLocalDataSource.setConversationFilterType(type)
}
