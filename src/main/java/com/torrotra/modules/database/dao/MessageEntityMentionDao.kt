/*
 * Binds the shared message entity delete and read-all operations to the message_entity_mention
 * table; the inherited delete calls deleteInternal here only for non-empty id sets.
 */
package com.torrotra.modules.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.torrotra.modules.domain.MessageEntityMention

@Dao
abstract class MessageEntityMentionDao : MessageEntityDao<MessageEntityMention>() {

    @Query(
        value = "DELETE FROM message_entity_mention WHERE message_entity_mention_message_id IN (:messageIds)"
    )
    abstract override suspend fun deleteInternal(messageIds: Set<Long>)

    @Query(
        value = "SELECT * FROM message_entity_mention"
    )
    abstract override suspend fun getMessageEntities(): List<MessageEntityMention>
}
