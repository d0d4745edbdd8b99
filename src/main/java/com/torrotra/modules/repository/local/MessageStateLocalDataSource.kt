package com.torrotra.modules.repository.local

import com.torrotra.modules.domain.MessageState

/**
 * One state per message, keyed by the local message id.
 */
interface MessageStateLocalDataSource {
    suspend fun deleteMessageStates(ids: Set<Long>)
    suspend fun upsertMessageState(messageState: MessageState)
    suspend fun upsertMessageStates(messageStates: List<MessageState>)
}
