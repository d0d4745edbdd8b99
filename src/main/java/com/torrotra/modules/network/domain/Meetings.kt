/*
 * Wraps the meeting list found under JSON key conferences; it is empty when the key is absent.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Meetings(
  @Json(name = "conferences") val meetings: List<Meeting> = emptyList()
)
