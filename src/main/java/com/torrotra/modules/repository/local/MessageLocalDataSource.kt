package com.torrotra.modules.repository.local

import com.torrotra.modules.domain.Message

/**
 * Messages stored locally; the maps go from remote id to local id.
 */
interface MessageLocalDataSource {
    suspend fun getMessageId(remoteId: String): Long?
    suspend fun getMessageIds(remoteIds: Set<String>): Map<String, Long>
    suspend fun getMessageByRemoteId(remoteId: String): Message?
    suspend fun insertMessages(messages: List<Message>): Map<String, Long>
    suspend fun upsertMessages(messages: List<Message>, messageIdsByRemoteId: Map<String, Long>): Map<String, Long>
    suspend fun updateMessage(message: Message)
}
