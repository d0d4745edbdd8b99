package com.torrotra.modules.repository

import androidx.paging.DataSource
import com.torrotra.modules.domain.ConversationAndAllDetail

/**
 * Conversations of the user: loaded from the server into the local store, read from there, and
 * hidden, muted or deleted on both sides.
 */
interface ConversationRepository {
    suspend fun deleteConversation(conversationId: String)

    /**
     * Returns the local id of the conversation, fetching it from the server when it is not stored.
     */
    suspend fun fetchMissingConversation(remoteId: String): Long?

    /**
     * Returns remote id to local id for every given remote id, fetching the ones not stored.
     */
    suspend fun fetchMissingConversations(remoteIds: Set<String>): Map<String, Long>

    fun getConversationAndAllDetailFilteredByDate(): DataSource.Factory<Int, ConversationAndAllDetail>

    suspend fun hideConversation(conversationId: Long)

    suspend fun hideConversation(remoteId: String, updateRemote: Boolean, fetchConversationIfMissing: Boolean)

    /**
     * Returns the number of conversations loaded.
     */
    suspend fun loadAllConversations(): Int

    suspend fun loadLastMessages(remoteId: String, verificationStreamId: String?)

    /**
     * Returns the number of conversations loaded.
     */
    suspend fun loadTopConversations(): Int

    suspend fun muteConversation(conversationId: Long)

    suspend fun unhideConversation(conversationId: Long)

    suspend fun unhideConversation(remoteId: String, updateRemote: Boolean, fetchConversationIfMissing: Boolean)

    suspend fun unmuteConversation(conversationId: Long)
}
