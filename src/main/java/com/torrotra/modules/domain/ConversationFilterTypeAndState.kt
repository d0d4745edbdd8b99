package com.torrotra.modules.domain

import androidx.room.ColumnInfo
import androidx.room.DatabaseView

/**
 * The stored filter type, null while none is stored, and whether the filtered list is empty.
 */
@DatabaseView(
    viewName = "conversation_filter_type_and_state",
    value = """SELECT
                 (SELECT conversation_filter_type FROM conversation_filter) AS conversation_filter_type_and_state_conversation_filter_type,
                 (SELECT COUNT(conversation_id) < 1 FROM conversation_and_all_detail_filtered) AS conversation_filter_type_and_state_is_empty
            LIMIT 1"""
)
data class ConversationFilterTypeAndState(
    @ColumnInfo(name = "conversation_filter_type_and_state_conversation_filter_type")
    val conversationFilterType: ConversationFilter.Type?,
    @ColumnInfo(name = "conversation_filter_type_and_state_is_empty")
    val isEmpty: Boolean
)
