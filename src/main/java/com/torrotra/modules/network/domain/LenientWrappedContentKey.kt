/*
 * Binds the JSON key threadId to conversationId. wrappedContentKey and errorResponse may be null,
 * but conversationId and rotationId may not.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class LenientWrappedContentKey(

	@Json(name = "wrappedContentKey")
	val wrappedContentKey: String?,

	@Json(name = "errorResponse")
	val errorResponse: String?,

	@Json(name = "threadId")
	val conversationId: String,

	@Json(name = "rotationId")
	val rotationId: Long
)
