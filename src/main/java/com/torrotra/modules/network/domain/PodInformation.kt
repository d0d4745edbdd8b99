/*
 * Response body holding one optional data object, whose key-manager URL and pod flags may each be
 * absent or null.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PodInformation(
    @Json(name = "data") val data: Data?,
) {
    @JsonClass(generateAdapter = true)
    data class Data(
        @Json(name = "keyManagerUrl") val keyManagerUrl: String?,
        @Json(name = "publicPod") val isPublicPod: Boolean?,
        @Json(name = "cep") val isCepPod: Boolean?,
    )
}
