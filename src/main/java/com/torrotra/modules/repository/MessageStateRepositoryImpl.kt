/*
 * Records delivery outcomes for messages known by their remote ID. Each public marker passes a
 * fixed state to one private helper. Inside a single database transaction, that helper resolves
 * the local message ID and upserts a MessageState stamped with the injected clock's current time.
 * A remote ID with no local message is logged as a warning and skipped, so callers never get an
 * error for it.
 */
package com.torrotra.modules.repository

import androidx.room.withTransaction

import com.torrotra.modules.database.SymphonyDatabase
import com.torrotra.modules.domain.MessageState
import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.logging.Log
import com.torrotra.modules.repository.local.MessageLocalDataSource
import com.torrotra.modules.repository.local.MessageStateLocalDataSource
import com.torrotra.modules.time.DEFAULT_CLOCK
import com.torrotra.modules.time.now

import java.time.Clock

internal class MessageStateRepositoryImpl(
    private val clock: Clock = DEFAULT_CLOCK,
    private val messageLocalDataSource: MessageLocalDataSource,
    private val messageStateLocalDataSource: MessageStateLocalDataSource,
    private val symphonyDatabase: SymphonyDatabase,
) : MessageStateRepository {

    /**
     * The lookup and the write share one transaction, so the resolved ID is used in the same
     * transaction as the upsert. A missing message leaves the state table untouched.
     */
    private suspend fun upsertMessageState(
        messageRemoteId: String,
        state: MessageState.State
    ) {
        Log.i("Mark message with ID: '$messageRemoteId' as state: '$state'")
        symphonyDatabase.withTransaction {
            val messageId = messageLocalDataSource.getMessageId(messageRemoteId)

            if (messageId == null) {
                Log.w("Message with ID: '$messageRemoteId' cannot be found for marking as state: '$state'")
                // This only leaves the transaction lambda, so the block completes normally without
                // writing anything.
                return@withTransaction
            }

            messageStateLocalDataSource.upsertMessageState(
                MessageState(
                    messageId = messageId,
                    lastUpdateDateTime = now(clock),
                    state = Tried.Success(state)
                )
            )
        }
    }

    override suspend fun markMessageAsDelivered(messageRemoteId: String) {
        upsertMessageState(
            messageRemoteId = messageRemoteId,
            state = MessageState.State.DELIVERED
        )
    }

    override suspend fun markMessageAsRejected(messageRemoteId: String) {
        upsertMessageState(
            messageRemoteId = messageRemoteId,
            state = MessageState.State.REJECTED
        )
    }

    override suspend fun markMessageAsSendFailed(messageRemoteId: String) {
        upsertMessageState(
            messageRemoteId = messageRemoteId,
            state = MessageState.State.SEND_FAILED
        )
    }

    override suspend fun markMessageAsSent(messageRemoteId: String) {
        upsertMessageState(
            messageRemoteId = messageRemoteId,
            state = MessageState.State.SENT
        )
    }
}
