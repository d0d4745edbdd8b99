/*
 * Converts MeetingTokenRequestBody.PayloadData to and from a JSON object. The properties
 * conversationId and meetingRoomId are renamed to the JSON keys streamId and roomId, while
 * tokenContext keeps its name. Unlike the other adapters here, it enforces no required keys, so an
 * absent or null key simply leaves that property null.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MeetingTokenRequestBody_PayloadDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MeetingTokenRequestBody.PayloadData>() {
  /**
   * The position of each name here is the index selectName returns, so the branches 0, 1 and 2 in
   * fromJson depend on this exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("streamId",
      "roomId", "tokenContext")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "conversationId")

  override fun toString(): String = "GeneratedJsonAdapter(MeetingTokenRequestBody.PayloadData)"

  override fun fromJson(reader: JsonReader): MeetingTokenRequestBody.PayloadData {
    var conversationId: String? = null
    var meetingRoomId: String? = null
    var tokenContext: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key repeats in the input, the later value wins, because each match just reassigns the
      // local variable.
      when (reader.selectName(options)) {
        0 -> conversationId = stringAdapter.fromJson(reader)
        1 -> meetingRoomId = stringAdapter.fromJson(reader)
        2 -> tokenContext = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MeetingTokenRequestBody.PayloadData(
        conversationId = conversationId,
        meetingRoomId = meetingRoomId,
        tokenContext = tokenContext
    )
  }

  /**
   * Writes all three keys on every call, in the order streamId, roomId, tokenContext, and passes
   * null properties to stringAdapter instead of leaving their keys out.
   */
  override fun toJson(writer: JsonWriter, value_: MeetingTokenRequestBody.PayloadData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("streamId")
    stringAdapter.toJson(writer, value_.conversationId)
    writer.name("roomId")
    stringAdapter.toJson(writer, value_.meetingRoomId)
    writer.name("tokenContext")
    stringAdapter.toJson(writer, value_.tokenContext)
    writer.endObject()
  }
}
