/*
 * Holds the JSON fields expires_in and access_token, either of which may be null.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class JwtToken(

	@Json(name = "expires_in")
	val expiresIn: Int?,

	@Json(name = "access_token")
	val accessToken: String?
)
