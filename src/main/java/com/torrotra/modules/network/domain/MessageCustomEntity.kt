/*
 * Models a custom range inside a message, made of a type string, begin and end indexes passed on
 * to MessageEntityRange, and a nested Data payload of message fields. The @Json names map the JSON
 * keys onto differently named properties.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageCustomEntity(
    @Json(name = "type") val type: String,
    @Json(name = "beginIndex") override val start: Int,
    @Json(name = "endIndex") override val end: Int,
    @Json(name = "data") val data: Data
) : MessageEntityRange(start, end) {

    /**
     * Every Data field is nullable, so a payload may leave out any of its keys.
     */
    @JsonClass(generateAdapter = true)
    data class Data(
            @Json(name = "id") val messageId: String?,
            @Json(name = "streamId") val conversationRemoteId: String?,
            @Json(name = "text") val text: String?,
            @Json(name = "ingestionDate") val ingestionTimestamp: Long?,
            @Json(name = "entities") val entities: MessageEntities?,
            @Json(name = "attachments") val attachments: List<Attachment>?
    )
}
