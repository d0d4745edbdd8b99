package com.torrotra.modules.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * Links a conversation to one of its members; deleted with either of them.
 */
@Entity(
    tableName = "conversation_member",
    primaryKeys = ["conversation_member_conversation_id", "conversation_member_user_id"],
    indices = [Index("conversation_member_conversation_id"), Index("conversation_member_user_id")],
    foreignKeys = [
        ForeignKey(
            entity = Conversation::class,
            parentColumns = arrayOf("conversation_id"),
            childColumns = arrayOf("conversation_member_conversation_id"),
            onDelete = ForeignKey.CASCADE
        ),
        ForeignKey(
            entity = User::class,
            parentColumns = arrayOf("user_id"),
            childColumns = arrayOf("conversation_member_user_id"),
            onDelete = ForeignKey.CASCADE
        )
    ]
)
data class ConversationMember(
    @ColumnInfo(name = "conversation_member_conversation_id") val conversationId: Long,
    @ColumnInfo(name = "conversation_member_user_id") val userId: Long
)
