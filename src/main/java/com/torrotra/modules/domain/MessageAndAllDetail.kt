/*
 * Maps a Room view over the message table to a message together with its related rows. Room fills
 * each relation by matching the view's message_id or message_sender_id against the child table's
 * column. Single relations come back nullable, and list relations come back empty when nothing
 * matches.
 */
package com.torrotra.modules.domain

import androidx.room.DatabaseView
import androidx.room.Embedded
import androidx.room.Relation

/**
 * Annotation arguments must be compile-time constants, so the view name is kept as a const val.
 */
const val MESSAGE_AND_ALL_DETAIL_VIEW_NAME = "message_and_all_detail"

/**
 * The view selects every message column without filtering, so the embedded Message reads its
 * prefixed columns straight from the view.
 */
@DatabaseView(
    viewName = MESSAGE_AND_ALL_DETAIL_VIEW_NAME,
    value = "SELECT * FROM message"
)
/**
 * The sender relation uses message_sender_id, the column that Message's foreign key ties to User.
 */
data class MessageAndAllDetail(
    @Embedded
    val message: Message,
    @Relation(
        parentColumn = "message_id",
        entityColumn = "message_body_message_id"
    )
    val body: MessageBody?,
    @Relation(
        parentColumn = "message_sender_id",
        entityColumn = "user_id"
    )
    val sender: UserInflated?,
    @Relation(
        parentColumn = "message_id",
        entityColumn = "message_state_message_id"
    )
    val state: MessageState?,
    @Relation(
        parentColumn = "message_id",
        entityColumn = "message_attachment_message_id"
    )
    val attachments: List<MessageAttachment>,
    @Relation(
        parentColumn = "message_id",
        entityColumn = "message_custom_entity_message_id"
    )
    val customEntities: List<MessageCustomEntity>,
    @Relation(
        parentColumn = "message_id",
        entityColumn = "message_entity_mention_message_id"
    )
    val mentions: List<MessageEntityMention>,
    @Relation(
        parentColumn = "message_id",
        entityColumn = "message_entity_tag_message_id"
    )
    val tags: List<MessageEntityTag>,
    @Relation(
        parentColumn = "message_id",
        entityColumn = "message_entity_url_message_id"
    )
    val urls: List<MessageEntityUrl>
)
