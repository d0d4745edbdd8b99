package com.torrotra.modules.domain

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.IdAndRemoteIdEntity
import com.torrotra.modules.domain.core.Inflatable
import com.torrotra.modules.domain.core.LastUpdate
import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.domain.core.TriedInterface
import java.time.OffsetDateTime

/**
 * Message entity for the message table.
 *
 * Foreign keys cascade on delete: when a conversation is deleted, all its messages are deleted.
 *
 * @param id Primary key, as an autoincrement integer.
 * @param remoteId message_remote_id, the remote id of the message, as string.
 * @param lastUpdateDateTime Date time of last update, as [OffsetDateTime].
 * @param conversationId Conversation id of the message, corresponds with a foreign key.
 * @param ingestionDateTime Date time of ingestion, as [OffsetDateTime].
 * @param type Message type, as a [Tried] of [Type].
 * @param isInflated Whether the inflated fields are present.
 * @param inflatedFields Fields present when the message is inflated, see [InflatedFields].
 */
@Entity(
    tableName = "message",
    indices = [
        Index(value = ["message_remote_id"], unique = true),
        Index(value = ["message_conversation_id"]),
        Index(value = ["message_sender_id"]),
        Index(value = ["message_quote_message_id"])
    ],
    foreignKeys = [
        ForeignKey(
            entity = Conversation::class,
            parentColumns = ["conversation_id"],
            childColumns = ["message_conversation_id"],
            onDelete = ForeignKey.CASCADE
        ),
        ForeignKey(
            entity = User::class,
            parentColumns = ["user_id"],
            childColumns = ["message_sender_id"],
            onDelete = ForeignKey.CASCADE
        ),
        ForeignKey(
            entity = Message::class,
            parentColumns = ["message_id"],
            childColumns = ["message_quote_message_id"],
            onDelete = ForeignKey.CASCADE
        )
    ]
)
/**
 * Room ignores type and persists internalRoomWrapperType instead, which is built from type. The
 * Room-only constructor rebuilds type from that wrapper, so the two must stay in step. isInflated
 * is true only through the inflated constructor. The non-inflated constructor leaves
 * inflatedFields null, so the sender and quote columns are null for such rows. Foreign key column
 * names come from the embedded prefixes: "message_" + "quote_" + "message_id" gives
 * message_quote_message_id. The self-referencing quote key cascades, so deleting a quoted message
 * also deletes the messages quoting it. Deleting the sender user likewise deletes that user's
 * messages.
 */
data class Message(
    @ColumnInfo(name = "message_id")
    @PrimaryKey(autoGenerate = true)
    override val id: Long = 0,

    @ColumnInfo(name = "message_remote_id")
    override val remoteId: String,

    @ColumnInfo(name = "message_last_update_datetime")
    override val lastUpdateDateTime: OffsetDateTime,

    @ColumnInfo(name = "message_conversation_id")
    val conversationId: Long,

    @ColumnInfo(name = "message_ingestion_datetime")
    val ingestionDateTime: OffsetDateTime,

    @Ignore
    val type: Tried<out Type, Error>,

    @ColumnInfo(name = "message_is_inflated")
    override val isInflated: Boolean,

    @Embedded(prefix = "message_")
    val inflatedFields: InflatedFields?,
) : IdAndRemoteIdEntity, LastUpdate, Inflatable {

    // Wrapped property to be used internally by Room.
    @Embedded(prefix = "message_room_wrapper_type_")
    val internalRoomWrapperType = RoomWrapperMessageType(type.optionalValue, type.optionalError)

    // Used only by room
    @Suppress("UNUSED")
    constructor(
        id: Long = 0,
        remoteId: String,
        lastUpdateDateTime: OffsetDateTime,
        conversationId: Long,
        ingestionDateTime: OffsetDateTime,
        internalRoomWrapperType: RoomWrapperMessageType,
        isInflated: Boolean,
        inflatedFields: InflatedFields?
    ) : this(
        id,
        remoteId,
        lastUpdateDateTime,
        conversationId,
        ingestionDateTime,
        internalRoomWrapperType.toTried(),
        isInflated,
        inflatedFields
    )


    // inflated constructor
    constructor(
        id: Long = 0,
        remoteId: String,
        lastUpdateDateTime: OffsetDateTime,
        conversationId: Long,
        ingestionDateTime: OffsetDateTime,
        sender: UserEmbedded,
        type: Tried<out Type, Error>,
        suppressed: Boolean = false,
        quote: Quote?
    ) : this(
        id,
        remoteId,
        lastUpdateDateTime,
        conversationId,
        ingestionDateTime,
        type,
        true,
        InflatedFields(sender, suppressed, quote)
    )

    // non inflated constructor
    constructor(
        id: Long = 0,
        remoteId: String,
        lastUpdateDateTime: OffsetDateTime,
        conversationId: Long,
        ingestionDateTime: OffsetDateTime,
        type: Tried<out Type, Error>
    ) : this(
        id,
        remoteId,
        lastUpdateDateTime,
        conversationId,
        ingestionDateTime,
        type,
        false,
        null
    )

    // Its columns are message_room_wrapper_type_value and the message_room_wrapper_type_error_
    // group. Both sides are nullable, so a row can hold either a value or an error.
    data class RoomWrapperMessageType(
        @ColumnInfo(name = "value")
        override val optionalValue: Type?,
        @Embedded(prefix = "error_")
        override val optionalError: Error?
    ) : TriedInterface<Type, Error>

    // Room stores this enum by constant name in message_room_wrapper_type_value, so renaming a
    // constant stops existing rows from reading back.
    enum class Type {
        /**
         * A social message.
         */
        SOCIAL,
        /**
         * A maestro message.
         */
        MAESTRO;
    }

    /**
     * Fields present when the message is inflated.
     *
     * @param sender Sender of the message, as a [UserEmbedded] object.
     * @param isSuppressed Whether the message is suppressed. Column name **is_suppressed**.
     * @param quote Optional message quote.
     */
    data class InflatedFields(
        @Embedded(prefix = "sender_")
        val sender: UserEmbedded,
        @ColumnInfo(name = "is_suppressed")
        val isSuppressed: Boolean,
        @Embedded(prefix = "quote_")
        val quote: Quote?
    )

    /**
     * Quotes a message.
     *
     * @param messageId ID of the message that is being quoted.
     * @param type Type of quote as an enum. See [Type.REPLY] and [Type.FORWARD].
     */
    data class Quote(
        @ColumnInfo(name = "message_id")
        val messageId: Long,
        @ColumnInfo(name = "type")
        val type: Type
    ) {
        /**
         * Room stores this enum by constant name in message_quote_type, so renaming REPLY or
         * FORWARD breaks existing rows.
         */
        enum class Type {
            REPLY,
            FORWARD;
        }
    }
}
