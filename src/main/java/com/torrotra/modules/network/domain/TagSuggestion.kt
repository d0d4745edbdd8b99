package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Tag suggestions for a tokenized query, each tag still encrypted with the entity key.
 */
@JsonClass(generateAdapter = true)
data class TagSuggestion(
    @Json(name = "encryptedTags") val encryptedTags: List<String>
)
