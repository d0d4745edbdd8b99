/*
 * Mention entity carrying an id and display name plus its range; JSON keys indexStart and indexEnd
 * map to start and end, and TYPE_VALUE holds the label "USER_FOLLOW".
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Domain class for data mention entity range.
 */
@JsonClass(generateAdapter = true)
data class MessageEntityMention(
    @Json(name = "id") val id: String,
    @Json(name = "prettyName") val prettyName: String,
    @Json(name = "indexStart") override val start: Int,
    @Json(name = "indexEnd") override val end: Int,
) : MessageEntity(start, end) {

    companion object {
        const val TYPE_VALUE = "USER_FOLLOW"
    }
}
