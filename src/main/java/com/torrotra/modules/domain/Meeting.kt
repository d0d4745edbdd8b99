package com.torrotra.modules.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.torrotra.modules.domain.core.LastUpdate
import java.time.OffsetDateTime

/**
 * The meeting going on in a conversation, at most one per conversation.
 */
@Entity(
    tableName = "meeting",
    indices = [Index("meeting_initiator_id")],
    foreignKeys = [
        ForeignKey(
            entity = Conversation::class,
            parentColumns = arrayOf("conversation_id"),
            childColumns = arrayOf("meeting_conversation_id"),
            onDelete = ForeignKey.CASCADE
        ),
        ForeignKey(
            entity = User::class,
            parentColumns = arrayOf("user_id"),
            childColumns = arrayOf("meeting_initiator_id"),
            onDelete = ForeignKey.CASCADE
        )
    ]
)
data class Meeting(
    @PrimaryKey
    @ColumnInfo(name = "meeting_conversation_id") val conversationId: Long,
    @ColumnInfo(name = "meeting_last_update_datetime") override val lastUpdateDateTime: OffsetDateTime,
    @ColumnInfo(name = "meeting_initiator_id") val initiatorId: Long,
    @ColumnInfo(name = "meeting_is_joined") val isJoined: Boolean,
    @ColumnInfo(name = "meeting_number_joined_participants") val numberJoinedParticipants: Int,
    @ColumnInfo(name = "meeting_start_datetime") val startDateTime: OffsetDateTime
) : LastUpdate
