/*
 * Converts Meeting.JoinedUsers to and from a JSON object whose keys userId and deviceType match
 * the property names. Both are required non-null strings. fromJson rejects an explicit null as
 * soon as it is read, and rejects an absent key after the whole object has been consumed;
 * unrecognised keys are skipped. For example, {"userId":"u1"} fails with a missing-property error
 * for deviceType.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Meeting_JoinedUsersJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Meeting.JoinedUsers>() {
  private val options: JsonReader.Options = JsonReader.Options.of("userId",
      "deviceType")

  /**
   * Both properties share this one String adapter, and the ?: checks in fromJson supply the
   * non-null guarantee.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userId")

  override fun toString(): String = "GeneratedJsonAdapter(Meeting.JoinedUsers)"

  override fun fromJson(reader: JsonReader): Meeting.JoinedUsers {
    var userId: String? = null
    var deviceType: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId",
            reader)
        1 -> deviceType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceType",
            "deviceType", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // userId is checked before deviceType, so when both are missing the error names userId.
    if (userId == null) {
      throw Util.missingProperty("userId", "userId", reader)
    }
    if (deviceType == null) {
      throw Util.missingProperty("deviceType", "deviceType", reader)
    }
    return Meeting.JoinedUsers(
        userId = userId,
        deviceType = deviceType
    )
  }

  override fun toJson(writer: JsonWriter, value_: Meeting.JoinedUsers?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userId")
    stringAdapter.toJson(writer, value_.userId)
    writer.name("deviceType")
    stringAdapter.toJson(writer, value_.deviceType)
    writer.endObject()
  }
}
