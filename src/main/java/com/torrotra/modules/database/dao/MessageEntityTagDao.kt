/*
 * Binds the shared message entity delete and read-all operations to the message_entity_tag table;
 * the inherited delete calls deleteInternal only for non-empty id sets.
 */
package com.torrotra.modules.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.torrotra.modules.domain.MessageEntityTag

@Dao
abstract class MessageEntityTagDao : MessageEntityDao<MessageEntityTag>() {

    @Query(
        value = "DELETE FROM message_entity_tag WHERE message_entity_tag_message_id IN (:messageIds)"
    )
    abstract override suspend fun deleteInternal(messageIds: Set<Long>)

    @Query(
        value = "SELECT * FROM message_entity_tag"
    )
    abstract override suspend fun getMessageEntities(): List<MessageEntityTag>
}
