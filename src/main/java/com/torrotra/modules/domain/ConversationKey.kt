package com.torrotra.modules.domain

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.Index
import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.LastUpdate
import com.torrotra.modules.domain.core.RoomWrapperString
import com.torrotra.modules.domain.core.Tried
import java.time.OffsetDateTime

/**
 * One key per conversation and rotation. The row is deleted with its conversation.
 */
@Entity(
    tableName = "conversation_key",
    primaryKeys = ["conversation_key_conversation_id", "conversation_key_rotation_id"],
    indices = [Index("conversation_key_conversation_id")],
    foreignKeys = [
        ForeignKey(
            entity = Conversation::class,
            parentColumns = arrayOf("conversation_id"),
            childColumns = arrayOf("conversation_key_conversation_id"),
            onDelete = ForeignKey.CASCADE
        )
    ]
)
data class ConversationKey(
    @ColumnInfo(name = "conversation_key_conversation_id") val conversationId: Long,
    @ColumnInfo(name = "conversation_key_rotation_id") val rotationId: Long,
    @ColumnInfo(name = "conversation_key_last_update_datetime") override val lastUpdateDateTime: OffsetDateTime,
    @ColumnInfo(name = "conversation_key_wrapped_key") val wrappedKey: String?,
    @Ignore val unwrappedKey: Tried<String, Error>
) : LastUpdate {

    @Embedded(prefix = "conversation_key_room_wrapper_unwrapped_key_")
    val internalRoomWrapperUnwrappedKey = RoomWrapperString(unwrappedKey.optionalValue, unwrappedKey.optionalError)

    /** Conversation id and rotation id together. */
    val id: Pair<Long, Long>
        get() = conversationId to rotationId

    // Constructor for rows read from the database; unwrappedKey is rebuilt from the wrapper.
    constructor(
        conversationId: Long,
        rotationId: Long,
        lastUpdateDateTime: OffsetDateTime,
        wrappedKey: String?,
        internalRoomWrapperUnwrappedKey: RoomWrapperString
    ) : this(conversationId, rotationId, lastUpdateDateTime, wrappedKey, internalRoomWrapperUnwrappedKey.toTried())
}
