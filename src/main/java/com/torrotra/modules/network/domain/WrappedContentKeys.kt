/*
 * Holds one page of content key results, each a success or an error, with offset, total match
 * count and an empty default list.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WrappedContentKeys(
  @Json(name = "offset")
  val offset: Int,
  @Json(name = "data")
  val wrappedContentKeys: List<WrappedContentKey> = listOf(),
  @Json(name = "totalMatched")
  val totalMatched: Int
)
