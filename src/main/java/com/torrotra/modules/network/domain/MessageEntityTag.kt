/*
 * Keyword entity holding its text and range; JSON keys indexStart and indexEnd map to start and
 * end, and TYPE_VALUE holds the label "KEYWORD".
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Domain class for data tag entity range.
 */
@JsonClass(generateAdapter = true)
data class MessageEntityTag(
    @Json(name = "text") val text: String,
    @Json(name = "indexStart") override val start: Int,
    @Json(name = "indexEnd") override val end: Int,
) : MessageEntity(start, end) {

    companion object {
        const val TYPE_VALUE = "KEYWORD"
    }
}
