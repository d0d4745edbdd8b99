/*
 * Room data access for message_body rows, which deletes the bodies of given messages and reads all
 * rows.
 */
package com.torrotra.modules.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.torrotra.modules.database.core.dao.BaseDao
import com.torrotra.modules.domain.MessageBody

@Dao
abstract class MessageBodyDao : BaseDao<MessageBody>() {

    /**
     * An empty set returns before deleteInternal, so no DELETE runs with an empty IN list.
     */
    suspend fun delete(messageIds: Set<Long>) {
        if (messageIds.isNotEmpty()) {
            deleteInternal(messageIds)
        }
    }

    @Query("DELETE FROM message_body WHERE message_body_message_id IN (:messageIds)")
    abstract suspend fun deleteInternal(messageIds: Set<Long>)

    @Query("SELECT * FROM message_body")
    abstract suspend fun getMessageBodies(): List<MessageBody>
}
