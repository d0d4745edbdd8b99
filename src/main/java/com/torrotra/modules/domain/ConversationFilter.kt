package com.torrotra.modules.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.torrotra.modules.domain.core.SingleInstanceIdEntity

/**
 * The single stored filter of the conversation list.
 */
@Entity(tableName = "conversation_filter", primaryKeys = ["id"])
data class ConversationFilter(
    @ColumnInfo(name = "conversation_filter_type") val type: Type
) : SingleInstanceIdEntity() {

    enum class Type {
        ALL,
        UNREAD_MESSAGE,
        UNREAD_MENTION
    }
}
