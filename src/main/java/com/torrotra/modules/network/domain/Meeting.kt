/*
 * Describes a meeting for Moshi, with @Json mapping external keys onto Kotlin names, so
 * conferenceId fills conversationId and conferenceSessionId fills meetingSessionId. No field is
 * nullable and none has a default, so each of the nine keys must appear with a value.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Meeting(
    @Json(name = "conferenceId") val conversationId: String,
    @Json(name = "conferenceSessionId") val meetingSessionId: String,
    @Json(name = "initiator") val initiator: String,
    @Json(name = "startTime") val startTime: Long,
    @Json(name = "initiatorScreenshareOnly") val initiatorScreenshareOnly: Boolean,
    @Json(name = "isJoined") val isJoined: Boolean,
    @Json(name = "lastModifiedTime") val lastModifiedTime: Long,
    @Json(name = "joinedUsers") val joinedUsers: List<JoinedUsers>,
    @Json(name = "duration") val duration: Long
) {
    @JsonClass(generateAdapter = true)
    data class JoinedUsers(
        @Json(name = "userId") val userId: String,
        @Json(name = "deviceType") val deviceType: String
    )
}
