/*
 * Stores a mention span inside a message and links it to the mentioned user. The row is deleted
 * when either the message or the user is deleted. It extends MessageEntity, overriding the base
 * properties with mapped columns.
 */
package com.torrotra.modules.domain

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import java.time.OffsetDateTime

/**
 * The key is the message id plus the range start and end, so each span position holds at most one
 * mention. Both foreign key columns are indexed, which keeps cascades from parent deletes off full
 * table scans.
 */
@Entity(
    tableName = MESSAGE_ENTITY_MENTION_TABLE_NAME,
    primaryKeys = [
        "message_entity_mention_message_id",
        "message_entity_mention_range_start",
        "message_entity_mention_range_end"
    ],
    foreignKeys = [
        ForeignKey(
            entity = Message::class,
            parentColumns = arrayOf("message_id"),
            childColumns = arrayOf("message_entity_mention_message_id"),
            onDelete = ForeignKey.CASCADE
        ),
        ForeignKey(
            entity = User::class,
            parentColumns = arrayOf("user_id"),
            childColumns = arrayOf("message_entity_mention_user_id"),
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [
        Index("message_entity_mention_message_id"),
        Index("message_entity_mention_user_id")
    ]
)
data class MessageEntityMention(
    @ColumnInfo(name = "message_entity_mention_message_id") override val messageId: Long,
    @ColumnInfo(name = "message_entity_mention_last_update_datetime") override val lastUpdateDateTime: OffsetDateTime,
    @Embedded(prefix = "message_entity_mention_range_") override val range: MessageEntityRange,
    @Embedded(prefix = "message_entity_mention_user_") val user: UserEmbedded
) : MessageEntity(messageId, lastUpdateDateTime, range) {
    companion object {
        const val MENTION_PREFIX = '@'
    }
}
