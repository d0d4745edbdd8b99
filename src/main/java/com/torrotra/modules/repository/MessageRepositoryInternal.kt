/*
 * Adds internal message writes to the public message repository. Both methods take a suspend
 * callback that maps remote conversation ids to local ids, so the caller decides how conversations
 * not yet known get resolved.
 */
package com.torrotra.modules.repository

import com.torrotra.modules.network.domain.MessageEnvelope

interface MessageRepositoryInternal : MessageRepository {

    suspend fun insertMessages(
        messageEnvelopes: List<MessageEnvelope>,
        conversationIdsByRemoteId: Map<String, Long>,
        fetchMissingConversations: suspend (remoteConversationIds: Set<String>) -> Map<String, Long>,
        userIdsByOmId: Map<String, Long>,
    )

    suspend fun loadLastMessages(
        remoteConversationId: String,
        conversationId: Long,
        fetchConversationIds: suspend (remoteConversationIds: Set<String>) -> Map<String, Long>,
        messageRemoteId: String?
    )
}
