/*
 * Holds three nullable strings, tokenContext, appId and token, which use JSON keys of the same
 * names.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MeetingToken(
    @Json(name = "tokenContext")
    val tokenContext: String?,
    @Json(name = "appId")
    val appId: String?,
    @Json(name = "token")
    val token: String?
)
