package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** List of requested conversation wrapped keys */
@JsonClass(generateAdapter = true)
data class WrappedContentKeysRequest(
    @Json(name = "data") val wrappedContentKeys: List<WrappedContentKeyRequest> = emptyList()
) {

    /**
     * The wire name "threadId" maps to conversationId. Neither field has a default, so both are
     * required.
     */
    @JsonClass(generateAdapter = true)
    data class WrappedContentKeyRequest(

        /** Conversation id */
        @Json(name = "threadId") val conversationId: String,

        /** Rotation id of key */
        @Json(name = "rotationId") val rotationId: Long
    )
}
