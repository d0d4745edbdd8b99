/*
 * Holds at most one decrypted body per message, because the message id is also the primary key,
 * and cascades away with the message. Room ignores the Tried field, so its value or error is
 * flattened into an embedded RoomWrapperString when the row is written. On read, Room uses the
 * secondary constructor, which rebuilds the Tried.
 */
package com.torrotra.modules.domain

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.LastUpdate
import com.torrotra.modules.domain.core.RoomWrapperString
import com.torrotra.modules.domain.core.Tried
import java.time.OffsetDateTime

@Entity(
    tableName = MESSAGE_BODY_TABLE_NAME,
    foreignKeys = [
        ForeignKey(
            entity = Message::class,
            parentColumns = arrayOf("message_id"),
            childColumns = arrayOf("message_body_message_id"),
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [
        Index("message_body_message_id")
    ]
)
data class MessageBody(
    @PrimaryKey
    @ColumnInfo(name = "message_body_message_id") val messageId: Long,
    @ColumnInfo(name = "message_body_last_update_datetime") override val lastUpdateDateTime: OffsetDateTime,
    @Ignore val decryptedBody: Tried<String, Error>
) : LastUpdate {
    // This is built once in each constructor call from the Tried's optional value and optional
    // error. Its columns are stored under the message_body_room_wrapper_body_ prefix.
    @Embedded(prefix = "message_body_room_wrapper_body_") val internalRoomWrapperBody = RoomWrapperString(decryptedBody.optionalValue, decryptedBody.optionalError)

    // Room needs this constructor, because the primary one takes the ignored Tried. toTried
    // rebuilds the value or error from the stored wrapper, which is then wrapped again.
    constructor(
        messageId: Long,
        lastUpdateDateTime: OffsetDateTime,
        internalRoomWrapperBody: RoomWrapperString
    ) : this (
        messageId = messageId,
        lastUpdateDateTime = lastUpdateDateTime,
        decryptedBody = internalRoomWrapperBody.toTried()
    )
}
