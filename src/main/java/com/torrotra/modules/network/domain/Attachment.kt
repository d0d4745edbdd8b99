/*
 * Attachment record read and written by AttachmentJsonAdapter, which Moshi finds through
 * @JsonClass(generateAdapter = true). Every field is nullable and defaults to null, so keys
 * missing from the JSON leave nulls; fileId, images, encrypted and blocked map to differently
 * named properties.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Attachment document.
 *
 */
@JsonClass(generateAdapter = true)
data class Attachment(
    @Json(name = "fileId")
    val id: String? = null,
    @Json(name = "name")
    val name: String? = null,
    @Json(name = "contentType")
    val contentType: String? = null,
    @Json(name = "sizeInBytes")
    val sizeInBytes: Long? = null,
    @Json(name = "images")
    val image: Image? = null,
    @Json(name = "height")
    val height: Int? = null,
    @Json(name = "width")
    val width: Int? = null,
    @Json(name = "encrypted")
    val isEncrypted: Boolean? = null,
    @Json(name = "blocked")
    val isBlocked: Boolean? = null
) {
    /**
     * Nested image object whose one field, large, takes the JSON key "600".
     */
    @JsonClass(generateAdapter = true)
    data class Image(
        @Json(name = "600")
        val large: String? = null
    )
}
