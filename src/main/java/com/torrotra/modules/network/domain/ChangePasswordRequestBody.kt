/*
 * Request payload for changing a password, nested under one "data" key; the inner fields carry the
 * old hash, a salt and new hash, and a separate key manager salt and hash.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class ChangePasswordRequestBody(
    @Json(name = "data") val data: Data,
) {
    @JsonClass(generateAdapter = true)
    data class Data(
        @Json(name = "oldHPassword") val oldPasswordHash: String,
        @Json(name = "salt") val podSalt: String,
        @Json(name = "newHPassword") val podNewPasswordHash: String,
        @Json(name = "kSalt") val keyManagerSalt: String,
        @Json(name = "newKhPassword") val keyManagerNewPasswordHash: String,
    )
}
