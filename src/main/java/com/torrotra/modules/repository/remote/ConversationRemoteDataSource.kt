/*
 * Declares the suspending server operations on conversations. They list all conversations, a
 * chosen set of them, or the top ones, and set or clear the muted and hidden state of a single
 * conversation by its id.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.Conversation

interface ConversationRemoteDataSource {

    suspend fun getAllConversations(): List<Conversation>

    suspend fun getConversations(conversationIds: Set<String>): List<Conversation>

    suspend fun getTopConversations(): List<Conversation>

    suspend fun muteConversation(conversationId: String)

    suspend fun unmuteConversation(conversationId: String)

    suspend fun hideConversation(conversationId: String)

    suspend fun unhideConversation(conversationId: String)
}
