package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The salt a password is hashed with; the key must be present and non-null.
 */
@JsonClass(generateAdapter = true)
data class Salt(
    @Json(name = "salt") val salt: String
)
