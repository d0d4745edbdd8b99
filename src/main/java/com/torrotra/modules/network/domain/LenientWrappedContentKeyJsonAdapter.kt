/*
 * Reads and writes LenientWrappedContentKey as a four-key JSON object. fromJson collects each key
 * into a nullable local and skips unknown keys. After the object ends it requires threadId and
 * rotationId, while wrappedContentKey and errorResponse stay null when missing. The two nullable
 * strings share one adapter; threadId uses a separate non-null String adapter and rotationId a
 * primitive long adapter. toJson writes the four keys in the same order as the options list.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class LenientWrappedContentKeyJsonAdapter(moshi: Moshi) :
    JsonAdapter<LenientWrappedContentKey>() {
  /**
   * The indices follow this order: 0 is wrappedContentKey, 1 is errorResponse, 2 is threadId and 3
   * is rotationId.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("wrappedContentKey",
      "errorResponse", "threadId", "rotationId")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "wrappedContentKey")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "conversationId")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
      emptySet(), "rotationId")

  override fun toString(): String = "GeneratedJsonAdapter(LenientWrappedContentKey)"

  override fun fromJson(reader: JsonReader): LenientWrappedContentKey {
    var wrappedContentKey: String? = null
    var errorResponse: String? = null
    var conversationId: String? = null
    // A nullable Long, so that a missing rotationId can be told apart from a real value, including
    // 0.
    var rotationId: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> wrappedContentKey = nullableStringAdapter.fromJson(reader)
        1 -> errorResponse = nullableStringAdapter.fromJson(reader)
        2 -> {
          conversationId = stringAdapter.fromJson(reader)
          // Null here means threadId was present as JSON null, which fails at once with the JSON
          // key named in the message.
          if (conversationId == null) {
            throw Util.unexpectedNull("conversationId", "threadId", reader)
          }
        }
        3 -> {
          rotationId = longAdapter.fromJson(reader)
          if (rotationId == null) {
            throw Util.unexpectedNull("rotationId", "rotationId", reader)
          }
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required key missing from the object, for example in a body that holds only errorResponse,
    // leaves its local null and fails here with a missing-property error.
    return LenientWrappedContentKey(
        wrappedContentKey = wrappedContentKey,
        errorResponse = errorResponse,
        conversationId = conversationId ?: throw Util.missingProperty("conversationId", "threadId",
            reader),
        rotationId = rotationId ?: throw Util.missingProperty("rotationId", "rotationId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, lenientWrappedContentKey: LenientWrappedContentKey?) {
    if (lenientWrappedContentKey == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("wrappedContentKey")
    nullableStringAdapter.toJson(writer, lenientWrappedContentKey.wrappedContentKey)
    writer.name("errorResponse")
    nullableStringAdapter.toJson(writer, lenientWrappedContentKey.errorResponse)
    writer.name("threadId")
    stringAdapter.toJson(writer, lenientWrappedContentKey.conversationId)
    writer.name("rotationId")
    longAdapter.toJson(writer, lenientWrappedContentKey.rotationId)
    writer.endObject()
  }
}
