package com.torrotra.modules.repository.local

import com.torrotra.modules.domain.ConversationUnreadMessageCount

/**
 * The unread message count of each conversation, keyed by the local conversation id.
 */
interface UnreadMessageLocalDataSource {
    suspend fun get(conversationId: Long): ConversationUnreadMessageCount?
    suspend fun upsert(counts: List<ConversationUnreadMessageCount>)
    suspend fun delete(conversationId: Long)
    suspend fun deleteAll()
}
