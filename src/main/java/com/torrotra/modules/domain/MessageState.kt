/*
 * Keeps one delivery status per message in Room, keyed by the message id and deleted with the
 * message by cascade. The status is a Tried of State or Error, which Room does not store directly,
 * so that field is ignored and mirrored into an embedded RoomWrapperMessageState. When Room
 * rebuilds a row it uses the secondary constructor, which takes the stored columns and recreates
 * state from the wrapper via toTried.
 */
package com.torrotra.modules.domain

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.Index
import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.LastUpdate
import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.domain.core.TriedInterface
import java.time.OffsetDateTime

@Entity(
    tableName = MESSAGE_STATE_TABLE_NAME,
    primaryKeys = ["message_state_message_id"],
    indices = [Index("message_state_message_id")],
    foreignKeys = [
        ForeignKey(
            entity = Message::class,
            parentColumns = arrayOf("message_id"),
            childColumns = arrayOf("message_state_message_id"),
            onDelete = ForeignKey.CASCADE
        )
    ]
)
data class MessageState(
    @ColumnInfo(name = "message_state_message_id") val messageId: Long,
    @ColumnInfo(name = "message_state_last_update_datetime") override val lastUpdateDateTime: OffsetDateTime,
    @Ignore val state: Tried<State, Error>
) : LastUpdate {

    // Built from state when the object is created, so its stored value and error always come from
    // the same Tried; columns are written as message_room_wrapper_state_value and under
    // message_room_wrapper_state_error_.
    @Embedded(prefix = "message_room_wrapper_state_") val internalRoomWrapperMessageState = RoomWrapperMessageState(state.optionalValue, state.optionalError)

    constructor(
        messageId: Long = 0L,
        lastUpdateDateTime: OffsetDateTime,
        internalRoomWrapperMessageState: RoomWrapperMessageState
    ) : this(
        messageId,
        lastUpdateDateTime,
        internalRoomWrapperMessageState.toTried()
    )

    enum class State {
        SENT,
        DELIVERED,
        READ,
        SEND_FAILED,
        REJECTED
    }

    /**
     * Room-storable form of [state]: its optional value and optional error.
     */
    data class RoomWrapperMessageState(
        @ColumnInfo(name = "value") override val optionalValue: State?,
        @Embedded(prefix = "error_") override val optionalError: Error?
    ): TriedInterface<State, Error>
}
