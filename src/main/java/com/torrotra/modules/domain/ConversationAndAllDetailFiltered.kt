package com.torrotra.modules.domain

import androidx.room.DatabaseView
import androidx.room.Embedded

/**
 * The conversations of [ConversationAndAllDetailAll] that pass the stored [ConversationFilter].
 */
@DatabaseView(
    viewName = "conversation_and_all_detail_filtered",
    value = """SELECT * FROM conversation_and_all_detail
        LEFT OUTER JOIN conversation_filter
        WHERE
            CASE
                WHEN conversation_filter_type = "UNREAD_MESSAGE" THEN conversation_unread_message_count_count > 0
                WHEN conversation_filter_type = "UNREAD_MENTION" THEN conversation_unread_message_count_has_mention = 1
                ELSE 1
            END"""
)
data class ConversationAndAllDetailFiltered(
    @Embedded val conversationAndAllDetailAll: ConversationAndAllDetailAll
) : ConversationAndAllDetail by conversationAndAllDetailAll
