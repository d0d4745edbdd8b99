/*
 * Models a password-change reply: an overall message plus field-level errors, where `errors` falls
 * back to an empty list when absent.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class ChangePassword(
    @Json(name = "errors") val errors: List<Error>? = emptyList(),
    @Json(name = "message") val message: String?
) {
    @JsonClass(generateAdapter = true)
    data class Error(
        @Json(name = "field") val field: String,
        @Json(name = "message") val message: String
    )
}
