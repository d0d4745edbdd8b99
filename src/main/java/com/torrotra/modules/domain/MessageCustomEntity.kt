/*
 * Records one custom entity span within a message, keyed by the message and the span's start and
 * end. Each row is deleted by cascade with its message.
 */
package com.torrotra.modules.domain

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import com.torrotra.modules.domain.core.LastUpdate
import java.time.OffsetDateTime

/**
 * Under this composite key, one message can hold many spans, but a second row with the same start
 * and end for the same message collides.
 */
@Entity(
    tableName = MESSAGE_CUSTOM_ENTITY_TABLE_NAME,
    primaryKeys = [
        "message_custom_entity_message_id",
        "message_custom_entity_range_start",
        "message_custom_entity_range_end"
    ],
    foreignKeys = [
        ForeignKey(
            entity = Message::class,
            parentColumns = arrayOf("message_id"),
            childColumns = arrayOf("message_custom_entity_message_id"),
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [
        Index("message_custom_entity_message_id")
    ]
)
data class MessageCustomEntity(
    @ColumnInfo(name = "message_custom_entity_message_id") val messageId: Long,
    @ColumnInfo(name = "message_custom_entity_last_update_datetime") override val lastUpdateDateTime: OffsetDateTime,
    @Embedded(prefix = "message_custom_entity_range_") val range: MessageEntityRange
) : LastUpdate
