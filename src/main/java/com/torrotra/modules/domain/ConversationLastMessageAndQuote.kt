package com.torrotra.modules.domain

import androidx.room.DatabaseView
import androidx.room.Embedded

/**
 * The newest inflated message of each conversation.
 */
@DatabaseView(
    viewName = "conversation_last_message_and_quote",
    value = """
        SELECT *
        FROM message_and_quote
        WHERE message_ingestion_datetime = (
            SELECT MAX(message_ingestion_datetime)
            FROM message_and_quote AS inner_message_and_quote
            WHERE inner_message_and_quote.message_conversation_id = message_and_quote.message_conversation_id
        )
        GROUP BY message_and_quote.message_conversation_id"""
)
data class ConversationLastMessageAndQuote(
    @Embedded val messageAndQuote: MessageAndQuote
)
