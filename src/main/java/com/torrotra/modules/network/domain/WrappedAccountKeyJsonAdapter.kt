/*
 * Converts WrappedAccountKey to and from a JSON object with Moshi. It uses a primitive long
 * adapter and a string adapter, both taken from the Moshi instance when the adapter is built.
 * Reading accepts the keys in any order and holds each value in a nullable local. The object is
 * built only after the closing brace, so a missing key fails with missingProperty and an explicit
 * null fails with unexpectedNull. Writing always emits both keys in the same order.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WrappedAccountKeyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WrappedAccountKey>() {
  /**
   * The index of each name here picks the branch in fromJson: 0 is rotationId and 1 is
   * wrappedAccountKey, so reordering this list changes how fields are read.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("rotationId",
      "wrappedAccountKey")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "rotationId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "wrappedAccountKey")

  override fun toString(): String = "GeneratedJsonAdapter(WrappedAccountKey)"

  override fun fromJson(reader: JsonReader): WrappedAccountKey {
    var rotationId: Long? = null
    var wrappedAccountKey: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> rotationId = longAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("rotationId", "rotationId", reader)
        1 -> wrappedAccountKey = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("wrappedAccountKey", "wrappedAccountKey", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Extra fields the class does not know are consumed and dropped, so the object can still
          // be read.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return WrappedAccountKey(
        rotationId = rotationId ?: throw Util.missingProperty("rotationId", "rotationId", reader),
        wrappedAccountKey = wrappedAccountKey ?: throw
            Util.missingProperty("wrappedAccountKey", "wrappedAccountKey", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: WrappedAccountKey?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("rotationId")
    longAdapter.toJson(writer, value.rotationId)
    writer.name("wrappedAccountKey")
    stringAdapter.toJson(writer, value.wrappedAccountKey)
    writer.endObject()
  }
}
