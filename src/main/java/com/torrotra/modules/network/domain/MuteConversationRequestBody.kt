/*
 * Request body with required type and isMuted strings; isMuted is sent under the muteStream key.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MuteConversationRequestBody(
    @Json(name = "type") val type: String,
    @Json(name = "muteStream") val isMuted: String,
)
