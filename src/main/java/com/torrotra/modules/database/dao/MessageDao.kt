/*
 * Room data access for message rows and the message_and_all_detail view. It reads a conversation's
 * messages with their details, resolves remote ids to local ids one at a time or in bulk, and
 * fetches single messages or all of them.
 */
package com.torrotra.modules.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.torrotra.modules.database.core.dao.BaseDao
import com.torrotra.modules.domain.Message
import com.torrotra.modules.domain.MessageAndAllDetail
import com.torrotra.modules.domain.core.DefaultIdAndRemoteIdEntity

@Dao
abstract class MessageDao : BaseDao<Message>() {

    /**
     * Runs as a transaction, so every read Room makes to build this result sees one state; only
     * rows whose message_conversation_id matches are returned.
     */
    @Query("SELECT * FROM message_and_all_detail WHERE message_conversation_id = :conversationId")
    @Transaction
    abstract suspend fun getMessageAndAllDetails(
        conversationId: Long
    ): List<MessageAndAllDetail>

    /**
     * An empty set gives an empty list without a query, and unmatched remote ids yield no entry.
     */
    suspend fun getMessageIds(
        remoteIds: Set<String>
    ): List<DefaultIdAndRemoteIdEntity> {
        return remoteIds.takeIf { it.isNotEmpty() }?.let { getMessageIdsInternal(it) }.orEmpty()
    }

    @Query(
        value = "SELECT message_id AS id, message_remote_id AS remote_id FROM message WHERE message_remote_id IN (:remoteIds)"
    )
    abstract suspend fun getMessageIdsInternal(remoteIds: Set<String>): List<DefaultIdAndRemoteIdEntity>

    /**
     * Returns null when no message has this remote id; LIMIT 1 keeps a single row if several share
     * it.
     */
    @Query("SELECT message_id AS id FROM message WHERE message_remote_id = :messageId LIMIT 1")
    abstract suspend fun getMessageId(messageId: String): Long?

    @Query("SELECT * FROM message WHERE message_remote_id = :remoteId LIMIT 1")
    abstract suspend fun getMessageByRemoteId(remoteId: String): Message?

    @Query(value = "SELECT * FROM message")
    abstract suspend fun getMessages(): List<Message>
}
