/*
 * Key pair body with required privateKey and publicKey strings, mapped by a generated Moshi
 * adapter.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RsaKey(
    @Json(name = "privateKey") val privateKey: String,
    @Json(name = "publicKey") val publicKey: String,
)
