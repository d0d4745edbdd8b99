/*
 * Models an incoming PubNub payload as a typed event. from reads "type", "event", "threadId"
 * (exposed as conversationId), "messageId" and "userId" from a raw map, and keeps the whole map in
 * data.
 */
package com.torrotra.modules.pubnub

import java.math.BigDecimal

data class PubNubEvent(
    val type: String?,
    val event: Event?,
    val conversationId: String?,
    val messageId: String?,
    val userId: String?,
    val data: Map<String, Any>,
) {

    companion object {

        const val TYPE_STREAM = "stream"
        const val TYPE_OBJECT_STATUS = "OBJECT_STATUS"
        const val TYPE_SOCIAL_MESSAGE = "socialmessage"

        fun from(map: Map<String, Any>): PubNubEvent {
            // Each field is null when its key is absent, and event is null unless the string
            // equals an enum constant name exactly, case included. A Double userId goes through
            // BigDecimal, so 1.2345678901E10 becomes "12345678901" rather than scientific
            // notation.
            return PubNubEvent(
                type = map["type"]?.toString(),
                event = Event.values().firstOrNull { it.name == map["event"]?.toString() },
                conversationId = map["threadId"]?.toString(),
                messageId = map["messageId"]?.toString(),
                userId = map["userId"]?.let { if (it is Double) BigDecimal(it.toString()).toPlainString() else it.toString() },
                data = map,
            )
        }
    }

    enum class Event {
        CREATE_IM,
        LEAVE_ROOM,
        JOIN_ROOM,
        DEACTIVATE_IM,
        DEACTIVATE_ROOM,
        STREAM_HIDDEN,
        STREAM_UNHIDDEN,
        STREAM_READ,
        REMOVE_MENTION_BADGE_COUNT,
        SIGNALS_ALERT,
        MENTION_ALERT,
        FOLLOWING_ALERT,
        MENTION,
        INITIATE_SCREENSHARING,
        STOP_SCREENSHARING,
        JOIN_SCREENSHARING,
        LEAVE_SCREENSHARING,
        MESSAGE_SUPPRESSION,
    }
}
