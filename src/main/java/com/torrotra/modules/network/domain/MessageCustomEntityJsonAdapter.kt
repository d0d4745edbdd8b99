/*
 * Reads and writes MessageCustomEntity as a JSON object whose beginIndex and endIndex keys map to
 * start and end. fromJson reads keys in any order into local nullable variables and builds the
 * entity only after the object closes, so all four keys are required. toJson writes the four keys
 * in a fixed order through the same delegate adapters.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

/**
 * Moshi adapter for a [MessageCustomEntity] object
 */
class MessageCustomEntityJsonAdapter(moshi: Moshi) : JsonAdapter<MessageCustomEntity>() {
  /**
   * selectName returns the position of a matched key in this list, so this order must match the
   * when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "beginIndex", "endIndex",
      "data")

  private val typeAdapter: JsonAdapter<String> = moshi.adapter(
      String::class.java, emptySet(), "type")

  /**
   * One Int adapter serves both start and end.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(
      Int::class.javaPrimitiveType, emptySet(), "start")

  private val dataAdapter: JsonAdapter<MessageCustomEntity.Data> = moshi.adapter(
      MessageCustomEntity.Data::class.java, emptySet(), "data")

  override fun toString(): String = "GeneratedJsonAdapter(MessageCustomEntity)"

  @Throws(IOException::class) override fun fromJson(reader: JsonReader):
      MessageCustomEntity {
    var type: String? = null
    var start: Int? = null
    var end: Int? = null
    var data_: MessageCustomEntity.Data? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so the last occurrence wins, and -1 means no
      // key in options matched.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }

        0 -> {
          type = typeAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("type", "type", reader)
        }

        1 -> {
          start = intAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("start", "beginIndex", reader)
        }

        2 -> {
          end = intAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("end", "endIndex", reader)
        }

        3 -> {
          data_ = dataAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("data_", "data", reader)
        }
      }
    }
    reader.endObject()
    // Missing keys are checked in the order type, start, end, data, so an object lacking both
    // endIndex and data reports endIndex.
    return MessageCustomEntity(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        start = start ?: throw Util.missingProperty("start", "beginIndex", reader),
        end = end ?: throw Util.missingProperty("end", "endIndex", reader),
        data = data_ ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  @Throws(IOException::class) override fun toJson(writer: JsonWriter,
      value_: MessageCustomEntity?) {
    requireNotNull(value_) {
      "value_ was null! Wrap in .nullSafe() to write nullable values."
    }
    writer.beginObject()
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.name("beginIndex")
    intAdapter.toJson(writer, value_.start)
    writer.name("endIndex")
    intAdapter.toJson(writer, value_.end)
    writer.name("data")
    dataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
