/*
 * Binds the shared message entity delete and read-all operations to the message_entity_url table;
 * the inherited delete calls deleteInternal only for non-empty id sets.
 */
package com.torrotra.modules.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.torrotra.modules.domain.MessageEntityUrl

@Dao
abstract class MessageEntityUrlDao : MessageEntityDao<MessageEntityUrl>() {

    @Query(
        value = "DELETE FROM message_entity_url WHERE message_entity_url_message_id IN (:messageIds)"
    )
    abstract override suspend fun deleteInternal(messageIds: Set<Long>)

    @Query(
        value = "SELECT * FROM message_entity_url"
    )
    abstract override suspend fun getMessageEntities(): List<MessageEntityUrl>
}
