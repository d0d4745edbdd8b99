/*
 * Reads and writes MeetingTokenRequestBody.Payload as a JSON object with one required key,
 * payload. The value under that key is handed to the PayloadData adapter that Moshi provides.
 * Reading fails both when the key is absent and when its value decodes to null, so a Payload is
 * never built without PayloadData.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MeetingTokenRequestBody_PayloadJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MeetingTokenRequestBody.Payload>() {
  private val options: JsonReader.Options = JsonReader.Options.of("payload")

  /**
   * Looked up from the Moshi instance, so whatever PayloadData adapter Moshi has registered
   * handles the nested object.
   */
  private val payloadDataAdapter: JsonAdapter<MeetingTokenRequestBody.PayloadData> =
      moshi.adapter(MeetingTokenRequestBody.PayloadData::class.java, emptySet(), "payload")

  override fun toString(): String = "GeneratedJsonAdapter(MeetingTokenRequestBody.Payload)"

  override fun fromJson(reader: JsonReader): MeetingTokenRequestBody.Payload {
    var payload: MeetingTokenRequestBody.PayloadData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> payload = payloadDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("payload",
            "payload", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reached only when no payload key was seen at all, because an explicit null already threw
    // inside the loop.
    if (payload == null) {
      throw Util.missingProperty("payload", "payload", reader)
    }
    return MeetingTokenRequestBody.Payload(
        payload = payload
    )
  }

  override fun toJson(writer: JsonWriter, value_: MeetingTokenRequestBody.Payload?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("payload")
    payloadDataAdapter.toJson(writer, value_.payload)
    writer.endObject()
  }
}
