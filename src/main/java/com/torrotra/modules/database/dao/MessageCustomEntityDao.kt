/*
 * Room data access for message_custom_entity rows, which deletes the rows of given message ids and
 * reads every row, in the same shape as the other per-message tables.
 */
package com.torrotra.modules.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.torrotra.modules.database.core.dao.BaseDao
import com.torrotra.modules.domain.MessageCustomEntity

@Dao
abstract class MessageCustomEntityDao : BaseDao<MessageCustomEntity>() {

    /**
     * An empty set returns without a query, and ids that have no rows delete nothing.
     */
    suspend fun delete(messageIds: Set<Long>) {
        if (messageIds.isNotEmpty()) {
            deleteInternal(messageIds)
        }
    }

    @Query(
        value = "DELETE FROM message_custom_entity WHERE message_custom_entity_message_id IN (:messageIds)"
    )
    abstract suspend fun deleteInternal(messageIds: Set<Long>)

    @Query(
        value = "SELECT * FROM message_custom_entity"
    )
    abstract suspend fun getMessageCustomEntities(): List<MessageCustomEntity>
}
