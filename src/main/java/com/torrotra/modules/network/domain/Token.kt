package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Reply of a token refresh or key manager session call. Both fields are nullable, so a missing key
 * yields null.
 */
@JsonClass(generateAdapter = true)
data class Token(
    @Json(name = "status") val status: String?,
    @Json(name = "message") val message: String?
)
