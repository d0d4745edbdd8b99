package com.torrotra.modules.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.torrotra.modules.database.core.dao.BaseDao
import com.torrotra.modules.domain.ConversationUnreadMessageCount

@Dao
abstract class ConversationUnreadMessageCountDao : BaseDao<ConversationUnreadMessageCount>() {

    /**
     * gets [ConversationUnreadMessageCount] for conversation [conversationId]
     *
     * @param conversationId [ConversationUnreadMessageCount] conversation id
     *
     * @return [ConversationUnreadMessageCount] for conversation [conversationId]
     */
    @Query("SELECT * FROM conversation_unread_message_count WHERE conversation_unread_message_count_conversation_id = :conversationId LIMIT 1")
    abstract suspend fun getConversationUnreadMessageCount(conversationId: Long): ConversationUnreadMessageCount?

    /**
     * gets list of all [ConversationUnreadMessageCount]
     *
     * @return list of all [ConversationUnreadMessageCount]
     */
    @Query("SELECT * FROM conversation_unread_message_count")
    abstract suspend fun getConversationUnreadMessageCounts(): List<ConversationUnreadMessageCount>

    /**
     * deletes [ConversationUnreadMessageCount] for conversation [conversationId]
     *
     * @param conversationId [ConversationUnreadMessageCount] conversation id
     */
    @Query("DELETE FROM conversation_unread_message_count WHERE conversation_unread_message_count_conversation_id = :conversationId")
    abstract suspend fun deleteConversationUnreadMessageCount(conversationId: Long)

    /**
     * Delete all [ConversationUnreadMessageCount] data
     */
    @Query("DELETE FROM conversation_unread_message_count")
    abstract suspend fun deleteConversationUnreadMessageCount()
}
