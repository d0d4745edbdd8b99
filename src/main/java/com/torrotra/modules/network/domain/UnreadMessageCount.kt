package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Unread messages per conversation, from the bootstrap call.
 */
@JsonClass(generateAdapter = true)
data class UnreadMessageCount(
    @Json(name = "unreadMessages") val unreadMessages: List<UnreadMessage>
) {
    /**
     * count unread messages in conversation conversationId, hasMention when one of them mentions
     * the user.
     */
    @JsonClass(generateAdapter = true)
    data class UnreadMessage(
        @Json(name = "threadId") val conversationId: String,
        @Json(name = "count") val count: Int,
        @Json(name = "hasMention") val hasMention: Boolean
    )
}
