/*
 * Reads and writes `Authentication` JSON by hand with Moshi's streaming reader and writer.
 * `fromJson` keeps one local per field, matches each incoming key against `options` and builds the
 * object after the closing brace. `toJson` writes the same six keys back in fixed order. String
 * fields share one delegate adapter and the flag uses a boxed Boolean adapter, so nulls pass
 * through in both directions.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AuthenticationJsonAdapter(moshi: Moshi) : JsonAdapter<Authentication>() {
  /**
   * The position of each name here is the index `selectName` returns, so the branches in
   * `fromJson` must keep this exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "message", "redirectUrl", "keymanagerUrl",
      "authenticationType", "ssoDisabledForMobile")

  /**
   * One nullable String adapter serves all five text fields; a JSON null yields a Kotlin null
   * rather than an error.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "status")

  /**
   * `javaObjectType` asks for the boxed Boolean, so a JSON null or absent flag maps to a nullable
   * property instead of failing.
   */
  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "hasSsoDisabledForMobile")

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("Authentication").append(')') }

  /**
   * No field is required: a key that never appears leaves its local at null, and a key repeated in
   * the object keeps its last value.
   */
  public override fun fromJson(reader: JsonReader): Authentication {
    var status: String? = null
    var message: String? = null
    var redirectUrl: String? = null
    var keyManagerUrl: String? = null
    var type: String? = null
    var hasSsoDisabledForMobile: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For example, "keymanagerUrl" returns 3 and is stored as `keyManagerUrl`; any name not in
      // `options` returns -1.
      when (reader.selectName(options)) {
        0 -> status = stringAdapter.fromJson(reader)
        1 -> message = stringAdapter.fromJson(reader)
        2 -> redirectUrl = stringAdapter.fromJson(reader)
        3 -> keyManagerUrl = stringAdapter.fromJson(reader)
        4 -> type = stringAdapter.fromJson(reader)
        5 -> hasSsoDisabledForMobile = booleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Authentication(
        status = status,
        message = message,
        redirectUrl = redirectUrl,
        keyManagerUrl = keyManagerUrl,
        type = type,
        hasSsoDisabledForMobile = hasSsoDisabledForMobile
    )
  }

  /**
   * Every key is always written, even when the property is null; the delegate adapters decide how
   * a null value is emitted.
   */
  public override fun toJson(writer: JsonWriter, value_: Authentication?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("redirectUrl")
    stringAdapter.toJson(writer, value_.redirectUrl)
    writer.name("keymanagerUrl")
    stringAdapter.toJson(writer, value_.keyManagerUrl)
    writer.name("authenticationType")
    stringAdapter.toJson(writer, value_.type)
    writer.name("ssoDisabledForMobile")
    booleanAdapter.toJson(writer, value_.hasSsoDisabledForMobile)
    writer.endObject()
  }
}
