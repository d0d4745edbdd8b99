/*
 * Password-reset response: status is required, while userId and message may be absent or null.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResetPassword(
    @Json(name = "status") val status: String,
    @Json(name = "userId") val userId: String?,
    @Json(name = "message") val message: String?,
)
