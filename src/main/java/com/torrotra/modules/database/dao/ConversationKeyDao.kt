/*
 * Loads the conversation keys that belong to a set of conversation ids.
 */
package com.torrotra.modules.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.torrotra.modules.database.core.dao.BaseDao
import com.torrotra.modules.domain.ConversationKey

@Dao
abstract class ConversationKeyDao : BaseDao<ConversationKey>() {

    /**
     * An empty id set returns an empty list without querying, so this path always gives the IN
     * clause at least one id.
     */
    suspend fun getConversationKeys(conversationIds: Set<Long>): List<ConversationKey> =
        if (conversationIds.isEmpty()) emptyList() else getConversationKeysInternal(conversationIds)

    @Query("SELECT * FROM conversation_key WHERE conversation_key_conversation_id IN (:conversationIds)")
    abstract suspend fun getConversationKeysInternal(conversationIds: Set<Long>): List<ConversationKey>
}
