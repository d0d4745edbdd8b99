/*
 * Moshi-generated adapters map a server conversation-thread JSON object, with its nested chat or
 * room view and rotation info, into these Kotlin types. Conversation implements MessageEnvelope by
 * exposing its last message and delivery status.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The JSON keys differ from the Kotlin names. Keys given a default (instantChat, room,
 * lastMessageState, lastMessage) may be absent. A missing non-null key without a default, such as
 * threadId, makes Moshi throw.
 */
@JsonClass(generateAdapter = true)
data class Conversation(
    @Json(name = "threadId") val id: String,
    @Json(name = "creationTime") val creationTimestamp: Long,
    @Json(name = "instantChatView") val instantChat: InstantChat? = null,
    @Json(name = "roomView") val room: Room? = null,
    @Json(name = "type") val type: String,
    @Json(name = "messageDeliveryStatus") val lastMessageState: String? = null,
    @Json(name = "lastSocialMessage") val lastMessage: Message? = null
) : MessageEnvelope {

    /**
     * This is set once from the constructor property, so copy() with a new lastMessage also
     * updates messageState.
     */
    override val messageState: String? = lastMessageState

    override val message: Message? = lastMessage

    /**
     * The getter has no backing field, so a Conversation never reports read state.
     */
    override val isRead: Boolean?
        get() = null

    /**
     * The three Booleans without defaults are required; the nullable isMuted still needs its key
     * unless Moshi treats an absent nullable as null.
     */
    @JsonClass(generateAdapter = true)
    data class InstantChat(
        @Json(name = "isHidden") val isHidden: Boolean,
        @Json(name = "active") val isActive: Boolean,
        @Json(name = "crossPod") val isCrossPod: Boolean,
        @Json(name = "muteStream") val isMuted: Boolean?,
        @Json(name = "userIds") val userIds: List<String>,
        @Json(name = "userPrettyNames") val userPrettyNames: List<String>,
        @Json(name = "cryptoRotationInfo") val cryptoRotationInfo: CryptoRotationInfo?
    )

    /**
     * For isScheduledMeeting, an absent key yields false, while an explicit JSON null yields null.
     */
    @JsonClass(generateAdapter = true)
    data class Room(
        @Json(name = "name") val name: String,
        @Json(name = "description") val description: String,
        @Json(name = "hidden") val isHidden: Boolean,
        @Json(name = "scheduledMeeting") val isScheduledMeeting: Boolean? = false,
        @Json(name = "active") val isActive: Boolean,
        @Json(name = "crossPodRoom") val isCrossPod: Boolean,
        @Json(name = "muteStream") val isMuted: Boolean?,
        @Json(name = "publicRoom") val isPublicRoom: Boolean,
        @Json(name = "readOnly") val isReadOnly: Boolean,
        @Json(name = "memberAddUserEnabled") val isMemberCanAddOtherMember: Boolean,
        @Json(name = "memberCount") val memberCount: Int?,
        @Json(name = "copyDisabled") val isCopyDisabled: Boolean,
        @Json(name = "discoverable") val isDiscoverable: Boolean,
        @Json(name = "requested") val isAccessRequested: Boolean,
        @Json(name = "simplified") val isGroup: Boolean?,
        @Json(name = "userIsOwner") val isUserOwner: Boolean?,
        @Json(name = "cryptoRotationInfo") val cryptoRotationInfo: CryptoRotationInfo?,
        @Json(name = "streamSubType") val subtype: String? = null
    )

    /**
     * The single Long is required, so an object without acceptedRotationId fails to parse.
     */
    @JsonClass(generateAdapter = true)
    data class CryptoRotationInfo(
        @Json(name = "acceptedRotationId") val acceptedRotationId: Long
    )
}
