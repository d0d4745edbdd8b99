/*
 * Wraps a single string that is read from and written to the JSON key entityKey.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EntityKey (
	@Json(name = "entityKey")
	val value: String
)
