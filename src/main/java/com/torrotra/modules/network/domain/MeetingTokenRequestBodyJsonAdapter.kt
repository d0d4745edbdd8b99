/*
 * Converts MeetingTokenRequestBody to and from a JSON object with a single requests array, handled
 * by a Moshi adapter for List<Payload>. A null array is rejected. A missing array is left to the
 * class default through a reflectively cached defaults constructor that is chosen by a one-bit
 * mask.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.torrotra.modules.network.domain.MeetingTokenRequestBody.Payload
import java.lang.reflect.Constructor

class MeetingTokenRequestBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MeetingTokenRequestBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("requests")

  private val listOfPayloadAdapter: JsonAdapter<List<Payload>> =
      moshi.adapter<List<Payload>>(Types.newParameterizedType(List::class.java,
      Payload::class.java), emptySet(), "requests")

  @Volatile
  private var constructorRef: Constructor<MeetingTokenRequestBody>? = null

  override fun toString(): String = "GeneratedJsonAdapter(MeetingTokenRequestBody)"

  override fun fromJson(reader: com.squareup.moshi.JsonReader): MeetingTokenRequestBody {
    var requests: List<Payload>? = null
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // JSON null for requests throws unexpectedNull, so the bit is cleared only after a
          // non-null list is stored.
          requests = listOfPayloadAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requests",
              "requests", reader)
          mask = mask and (0x1).inv()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe means bit 0x1 was cleared, so requests was read; the cast below is sound because
    // that only happens after a non-null assignment.
    if (mask == 0xfffffffe.toInt()) {
      return MeetingTokenRequestBody(
        requests = requests as List<Payload>
      )
    }
    // For example, an empty object {} leaves mask at -1 with bit 0x1 set, so the defaults
    // constructor gives requests its default empty list.
    val localConstructor: Constructor<MeetingTokenRequestBody> = this.constructorRef ?:
        MeetingTokenRequestBody::class.java.getDeclaredConstructor(List::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(requests, mask, null)
  }

  /**
   * Rejects a null body; the requests list is always written under its one key.
   */
  override fun toJson(writer: JsonWriter, value: MeetingTokenRequestBody?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("requests")
    listOfPayloadAdapter.toJson(writer, value.requests)
    writer.endObject()
  }
}
