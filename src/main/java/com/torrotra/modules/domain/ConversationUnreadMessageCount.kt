package com.torrotra.modules.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.torrotra.modules.domain.core.LastUpdate
import java.time.OffsetDateTime

/**
 * At most one count per conversation; deleted with its conversation.
 */
@Entity(
    tableName = "conversation_unread_message_count",
    indices = [Index("conversation_unread_message_count_conversation_id")],
    foreignKeys = [
        ForeignKey(
            entity = Conversation::class,
            parentColumns = arrayOf("conversation_id"),
            childColumns = arrayOf("conversation_unread_message_count_conversation_id"),
            onDelete = ForeignKey.CASCADE
        )
    ]
)
data class ConversationUnreadMessageCount(
    @PrimaryKey
    @ColumnInfo(name = "conversation_unread_message_count_conversation_id") val conversationId: Long,
    @ColumnInfo(name = "conversation_unread_message_count_last_update_datetime") override val lastUpdateDateTime: OffsetDateTime,
    @ColumnInfo(name = "conversation_unread_message_count_count") val count: Int,
    @ColumnInfo(name = "conversation_unread_message_count_has_mention") val hasMention: Boolean
) : LastUpdate
