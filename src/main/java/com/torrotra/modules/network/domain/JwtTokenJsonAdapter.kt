/*
 * Maps JwtToken to and from a JSON object with the snake_case keys expires_in and access_token.
 * Both properties are nullable and have no defaults, so fromJson needs no presence mask. A missing
 * or null key just leaves its property null, and unknown keys are skipped.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class JwtTokenJsonAdapter(moshi: Moshi) : JsonAdapter<JwtToken>() {
  private val options: JsonReader.Options = JsonReader.Options.of("expires_in", "access_token")

  private val intAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "expiresIn")

  private val stringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "accessToken")

  override fun toString(): String = "GeneratedJsonAdapter(JwtToken)"

  override fun fromJson(reader: JsonReader): JwtToken {
    var expiresIn: Int? = null
    var accessToken: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Duplicate keys overwrite each other, so the last occurrence of each key wins.
        0 -> expiresIn = intAdapter.fromJson(reader)
        1 -> accessToken = stringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return JwtToken(
        expiresIn = expiresIn,
        accessToken = accessToken
    )
  }

  override fun toJson(writer: JsonWriter, jwtToken: JwtToken?) {
    if (jwtToken == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both keys are always written. Whether a null value appears as JSON null depends on the
    // writer's serializeNulls setting.
    writer.beginObject()
    writer.name("expires_in")
    intAdapter.toJson(writer, jwtToken.expiresIn)
    writer.name("access_token")
    stringAdapter.toJson(writer, jwtToken.accessToken)
    writer.endObject()
  }
}
