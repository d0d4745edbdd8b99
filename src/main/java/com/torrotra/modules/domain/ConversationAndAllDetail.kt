package com.torrotra.modules.domain

/**
 * A conversation with its related rows. The nullable parts may be absent.
 */
interface ConversationAndAllDetail {
    val conversation: Conversation
    val keys: List<ConversationKey>
    val lastMessageAndQuote: MessageAndQuote?
    val unreadMessagesCount: ConversationUnreadMessageCount?
    val members: List<UserInflated>
    val meetingAndAllDetail: MeetingAndAllDetail?
}
