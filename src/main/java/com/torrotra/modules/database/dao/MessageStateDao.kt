/*
 * Room data access for message_state rows: it reads the state of one message by local id, deletes
 * states for a set of message ids, and reads all rows.
 */
package com.torrotra.modules.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.torrotra.modules.database.core.dao.BaseDao
import com.torrotra.modules.domain.MessageState

@Dao
abstract class MessageStateDao : BaseDao<MessageState>() {

    /**
     * Returns null when the message has no state row; LIMIT 1 keeps one row if several exist.
     */
    @Query("SELECT * FROM message_state WHERE message_state_message_id = :messageId LIMIT 1")
    abstract suspend fun getMessageState(messageId: Long): MessageState?

    suspend fun delete(messageIds: Set<Long>) {
        // An empty set returns early, so no DELETE runs.
        if (messageIds.isNotEmpty()) {
            deleteInternal(messageIds)
        }
    }

    @Query("DELETE FROM message_state WHERE message_state_message_id IN (:messageIds)")
    abstract suspend fun deleteInternal(messageIds: Set<Long>)

    @Query("SELECT * FROM message_state")
    abstract suspend fun getMessageStates(): List<MessageState>
}
