/*
 * Exposes only the rows of message_and_all_detail with message_is_inflated = 1 as the
 * message_and_quote view. Room pairs each row with the message whose message_id equals its
 * message_quote_message_id, or null when no row matches.
 */
package com.torrotra.modules.domain

import androidx.room.DatabaseView
import androidx.room.Embedded
import androidx.room.Relation

@DatabaseView(
    viewName = MESSAGE_AND_QUOTE,
    value = """
        SELECT *
        FROM message_and_all_detail
        WHERE message_is_inflated = 1
    """
)
data class MessageAndQuote(
    @Embedded val messageAndAllDetail: MessageAndAllDetail,
    @Relation(
        parentColumn = "message_quote_message_id",
        entityColumn = "message_id"
    )
    val quotedMessageAndAllDetail: MessageAndAllDetail?
)
