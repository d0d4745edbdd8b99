/*
 * Stores one attachment row per remote id, each tied to a parent message, and deleting that
 * message cascades to its attachments. The local id is generated by Room, while remoteId is kept
 * unique and the two interfaces add the id, remote id and update time.
 */
package com.torrotra.modules.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.torrotra.modules.domain.core.IdAndRemoteIdEntity
import com.torrotra.modules.domain.core.LastUpdate
import java.time.OffsetDateTime

/**
 * The unique index means a second row with an existing remote id breaks the constraint on insert.
 * The message-id index serves the cascade and lookups by message.
 */
@Entity(
    tableName = MESSAGE_ATTACHMENT_TABLE_NAME,
    foreignKeys = [
        ForeignKey(
            entity = Message::class,
            parentColumns = arrayOf("message_id"),
            childColumns = arrayOf("message_attachment_message_id"),
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [
        Index("message_attachment_remote_id", unique = true),
        Index("message_attachment_message_id")
    ]
)
data class MessageAttachment(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "message_attachment_id") override val id: Long = 0,
    @ColumnInfo(name = "message_attachment_remote_id") override val remoteId: String,
    @ColumnInfo(name = "message_attachment_message_id") val messageId: Long,
    @ColumnInfo(name = "message_attachment_last_update_datetime") override val lastUpdateDateTime: OffsetDateTime,
    @ColumnInfo(name = "message_attachment_name") val name: String,
    @ColumnInfo(name = "message_attachment_content_type") val contentType: String,
    @ColumnInfo(name = "message_attachment_image_url") val imageUrl: String? = null,
    @ColumnInfo(name = "message_attachment_width") val width: Int? = null,
    @ColumnInfo(name = "message_attachment_height") val height: Int? = null,
    @ColumnInfo(name = "message_attachment_size_in_bytes") val sizeInBytes: Long = 0
) : IdAndRemoteIdEntity, LastUpdate
