/*
 * Keeps each URL found in a message as a row in message_entity_url, one per message id and exact
 * start and end pair. Rows are indexed by message id for lookups and vanish with their parent
 * message through the cascade. Fields are passed on to MessageEntity as well.
 */
package com.torrotra.modules.domain

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import java.time.OffsetDateTime

@Entity(
    tableName = "message_entity_url",
    primaryKeys = [
        "message_entity_url_message_id",
        "message_entity_url_range_start",
        "message_entity_url_range_end", ],
    indices = [Index("message_entity_url_message_id")],
    foreignKeys = [
        ForeignKey(
            entity = Message::class,
            parentColumns = arrayOf("message_id"),
            childColumns = arrayOf("message_entity_url_message_id"),
            onDelete = ForeignKey.CASCADE
        )
    ]
)
data class MessageEntityUrl(
    @ColumnInfo(name = "message_entity_url_message_id") override val messageId: Long,
    @ColumnInfo(name = "message_entity_url_last_update_datetime") override val lastUpdateDateTime: OffsetDateTime,
    @Embedded(prefix = "message_entity_url_range_") override val range: MessageEntityRange,
    @ColumnInfo(name = "message_entity_url_text") val text: String
) : MessageEntity(
    messageId = messageId,
    lastUpdateDateTime = lastUpdateDateTime,
    range = range
)
