/*
 * Declares local conversation storage keyed both by a local Long ID and by a remote String ID. It
 * has lookups that map one ID to the other, and calls to hide, unhide, mute, unmute and delete
 * conversations.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.domain.Conversation

interface ConversationLocalDataSource {
    /**
     * Results map each conversation's remote ID to its local Long ID.
     */
    suspend fun insertConversations(conversations: List<Conversation>): Map<String, Long>
    suspend fun upsertConversations(conversations: List<Conversation>, remoteIdToId: Map<String, Long>): Map<String, Long>
    suspend fun getConversationIdsByRemoteIds(remoteIds: Set<String>): Map<String, Long>
    suspend fun getConversationRemoteId(conversationId: Long): String?
    suspend fun getConversationByRemoteId(remoteId: String): Conversation?
    suspend fun isConversationHidden(conversationId: Long): Boolean?
    suspend fun hideConversation(conversationId: Long): Boolean
    suspend fun hideConversation(remoteId: String): Boolean
    suspend fun isConversationUnhidden(conversationId: Long): Boolean?
    suspend fun unhideConversation(conversationId: Long): Boolean
    suspend fun unhideConversation(remoteId: String): Boolean
    suspend fun unmuteConversation(conversationId: Long): Boolean
    suspend fun muteConversation(conversationId: Long): Boolean
    suspend fun deleteConversation(conversationId: String)

    /**
     * Delete from the database all the conversations which remote IDs are not in the specified set.
     */
    suspend fun deleteMissingConversations(existingRemoteIds: Set<String>)
}
