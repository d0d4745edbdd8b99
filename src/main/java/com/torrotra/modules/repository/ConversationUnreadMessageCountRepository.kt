package com.torrotra.modules.repository

/**
 * Unread message counts and mentions per conversation.
 */
interface ConversationUnreadMessageCountRepository {
    /**
     * Replaces the stored counts with the server's and returns the total number of unread
     * messages.
     */
    suspend fun loadConversationUnreadMessagesCount(): Int

    suspend fun incrementConversationUnreadMessageCount(conversationId: Long)

    suspend fun markConversationAsRead(conversationId: String)

    suspend fun markConversationAsMentioned(conversationId: String)
}
