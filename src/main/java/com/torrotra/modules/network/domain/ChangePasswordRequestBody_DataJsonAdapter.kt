/*
 * Converts ChangePasswordRequestBody.Data to and from a JSON object of five strings, using short
 * JSON names that differ from the Kotlin property names. A single String adapter from the Moshi
 * instance reads and writes every value. fromJson accepts the members in any order, holding each
 * in a nullable local, and builds Data only after the object is closed. toJson always writes the
 * five names in one fixed order.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST", "ConvertArgumentToSet", "SpellCheckingInspection")
public class ChangePasswordRequestBody_DataJsonAdapter(moshi: Moshi) :
    JsonAdapter<ChangePasswordRequestBody.Data>() {
  /**
   * The position of each name here is the number selectName returns in fromJson, so reordering
   * this list means reordering the when branches to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("oldHPassword", "salt",
      "newHPassword", "kSalt", "newKhPassword")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "oldPasswordHash")

  override fun fromJson(reader: JsonReader): ChangePasswordRequestBody.Data {
    var oldPasswordHash: String? = null
    var podSalt: String? = null
    var podNewPasswordHash: String? = null
    var keyManagerSalt: String? = null
    var keyManagerNewPasswordHash: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A member given as JSON null fails at once through unexpectedNull, while a repeated key
      // just overwrites the earlier local, so the last value wins.
      when (reader.selectName(options)) {
        0 -> oldPasswordHash = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "oldPasswordHash", "oldHPassword", reader)
        1 -> podSalt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("podSalt",
            "salt", reader)
        2 -> podNewPasswordHash = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "podNewPasswordHash", "newHPassword", reader)
        3 -> keyManagerSalt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "keyManagerSalt", "kSalt", reader)
        4 -> keyManagerNewPasswordHash = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("keyManagerNewPasswordHash", "newKhPassword", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Consuming both the unmatched key and its whole value, nested or not, lets the loop
          // resume at the next name, so extra members are ignored rather than rejected.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A member that never appeared leaves its local null and throws missingProperty with both
    // names; for example, a body lacking "kSalt" fails on keyManagerSalt even when the other four
    // were read.
    return ChangePasswordRequestBody.Data(
        oldPasswordHash = oldPasswordHash ?: throw Util.missingProperty("oldPasswordHash",
            "oldHPassword", reader),
        podSalt = podSalt ?: throw Util.missingProperty("podSalt", "salt", reader),
        podNewPasswordHash = podNewPasswordHash ?: throw Util.missingProperty(
            "podNewPasswordHash", "newHPassword", reader),
        keyManagerSalt = keyManagerSalt ?: throw Util.missingProperty("keyManagerSalt", "kSalt",
            reader),
        keyManagerNewPasswordHash = keyManagerNewPasswordHash ?: throw Util.missingProperty(
            "keyManagerNewPasswordHash", "newKhPassword", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ChangePasswordRequestBody.Data?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The names written here must match the options list exactly, or a round trip through fromJson
    // would report the member as missing.
    writer.beginObject()
    writer.name("oldHPassword")
    stringAdapter.toJson(writer, value_.oldPasswordHash)
    writer.name("salt")
    stringAdapter.toJson(writer, value_.podSalt)
    writer.name("newHPassword")
    stringAdapter.toJson(writer, value_.podNewPasswordHash)
    writer.name("kSalt")
    stringAdapter.toJson(writer, value_.keyManagerSalt)
    writer.name("newKhPassword")
    stringAdapter.toJson(writer, value_.keyManagerNewPasswordHash)
    writer.endObject()
  }

  /**
   * 52 is only the starting capacity of the builder and does not limit the text.
   */
  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("ChangePasswordRequestBody.Data").append(')') }
}
