/*
 * Pairs one wrapped account key string with the rotation id it belongs to, read and written as
 * JSON through Moshi.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WrappedAccountKey(
  @Json(name = "rotationId")
  val rotationId: Long,
  @Json(name = "wrappedAccountKey")
  val wrappedAccountKey: String
)
