package com.torrotra.modules.domain

import androidx.room.DatabaseView
import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation

/**
 * Every shown conversation with its last message, meeting and unread count: inflated, typed, not
 * an email conversation, and not hidden unless a meeting runs in it. Joined meetings come first,
 * then running meetings, then the newest activity.
 */
@DatabaseView(
    viewName = "conversation_and_all_detail",
    value = """
        SELECT *
        FROM conversation
        LEFT JOIN conversation_last_message_and_quote
            ON conversation.conversation_id = conversation_last_message_and_quote.message_conversation_id
        LEFT JOIN meeting_and_all_detail
            ON conversation.conversation_id = meeting_and_all_detail.meeting_conversation_id
        LEFT JOIN conversation_unread_message_count
            ON conversation.conversation_id = conversation_unread_message_count.conversation_unread_message_count_conversation_id
        WHERE conversation.conversation_is_inflated = 1
            AND (conversation.conversation_is_hidden = 0 OR meeting_start_datetime IS NOT NULL)
            AND conversation.conversation_room_wrapper_type_value IS NOT NULL
            AND (conversation.conversation_subtype IS NULL OR conversation.conversation_subtype != 'EMAIL')
        ORDER BY
            CASE WHEN meeting_is_joined THEN datetime('now') END DESC,
            CASE WHEN meeting_start_datetime IS NOT NULL THEN datetime(meeting_start_datetime) END DESC,
            CASE WHEN conversation_last_message_and_quote.message_ingestion_datetime IS NULL THEN datetime(conversation.conversation_creation_datetime)
                ELSE datetime(conversation_last_message_and_quote.message_ingestion_datetime) END DESC"""
)
data class ConversationAndAllDetailAll(
    @Embedded override val conversation: Conversation,
    @Embedded override val lastMessageAndQuote: MessageAndQuote?,
    @Relation(
        parentColumn = "conversation_id",
        entityColumn = "user_id",
        associateBy = Junction(
            value = ConversationMember::class,
            parentColumn = "conversation_member_conversation_id",
            entityColumn = "conversation_member_user_id"
        )
    )
    override val members: List<UserInflated>,
    @Relation(
        parentColumn = "conversation_id",
        entityColumn = "conversation_key_conversation_id"
    )
    override val keys: List<ConversationKey>,
    @Embedded override val unreadMessagesCount: ConversationUnreadMessageCount?,
    @Embedded override val meetingAndAllDetail: MeetingAndAllDetail?
) : ConversationAndAllDetail
