/*
 * Converts MeetingToken to and from JSON objects with one shared nullable string adapter for all
 * three properties. Keys outside the three known names are skipped, and a key that never appears
 * leaves its property null.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MeetingTokenJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MeetingToken>() {
  private val options: JsonReader.Options = JsonReader.Options.of("tokenContext", "appId", "token")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "tokenContext")

  override fun toString(): String = "GeneratedJsonAdapter(MeetingToken)"

  override fun fromJson(reader: com.squareup.moshi.JsonReader): MeetingToken {
    var tokenContext: String? = null
    var appId: String? = null
    var token: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Indexes follow the order in options: 0 tokenContext, 1 appId, 2 token; -1 means an unknown
      // key, which is skipped with its value.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> tokenContext = nullableStringAdapter.fromJson(reader)
        1 -> appId = nullableStringAdapter.fromJson(reader)
        2 -> token = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // No mask is needed, because every property takes null when absent, so the public constructor
    // always serves.
    return MeetingToken(
        tokenContext = tokenContext,
        appId = appId,
        token = token
    )
  }

  /**
   * Writes all three names even when their values are null; whether they then appear depends on
   * serializeNulls.
   */
  override fun toJson(writer: JsonWriter, value: MeetingToken?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tokenContext")
    nullableStringAdapter.toJson(writer, value.tokenContext)
    writer.name("appId")
    nullableStringAdapter.toJson(writer, value.appId)
    writer.name("token")
    nullableStringAdapter.toJson(writer, value.token)
    writer.endObject()
  }
}
