/*
 * Holds the Conversation list read from a JSON items key, empty by default.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Conversations(
    @Json(name = "items") val conversations: List<Conversation> = emptyList()
)
