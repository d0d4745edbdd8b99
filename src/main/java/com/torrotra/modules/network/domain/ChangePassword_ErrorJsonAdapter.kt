/*
 * Converts ChangePassword.Error to and from a JSON object with two required strings, "field" and
 * "message", through one shared String adapter. fromJson reads the members in any order, skips
 * unknown ones, and rejects a null or absent member; toJson writes field, then message.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST", "ConvertArgumentToSet")
public class ChangePassword_ErrorJsonAdapter(moshi: Moshi) :
    JsonAdapter<ChangePassword.Error>() {
  private val options: JsonReader.Options = JsonReader.Options.of("field", "message")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "field")

  override fun fromJson(reader: JsonReader): ChangePassword.Error {
    var field_: String? = null
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The local is named field_, so unexpectedNull and missingProperty report that name
        // together with the JSON key "field".
        0 -> field_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("field_", "field",
            reader)
        1 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both checks run only after endObject, so a missing field is reported even when message was
    // present, and the other way round.
    return ChangePassword.Error(
        field = field_ ?: throw Util.missingProperty("field_", "field", reader),
        message = message ?: throw Util.missingProperty("message", "message", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ChangePassword.Error?) {
    // A null value is refused rather than written as JSON null, so toJson never produces a null
    // for this type on its own.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("field")
    stringAdapter.toJson(writer, value_.field)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ChangePassword.Error").append(')') }
}
