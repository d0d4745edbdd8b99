/*
 * Moshi streaming adapter for `ChangePasswordRequestBody`, which reads or writes a single "data"
 * object through the nested `Data` adapter. Because `data` is non-null in the model, `fromJson`
 * rejects both an explicit null and a missing key with Moshi's standard exceptions. It does not
 * return a partial object. `toJson` always emits the wrapper object with that one key.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ChangePasswordRequestBodyJsonAdapter(moshi: Moshi) :
    JsonAdapter<ChangePasswordRequestBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val dataAdapter: JsonAdapter<ChangePasswordRequestBody.Data> =
      moshi.adapter(ChangePasswordRequestBody.Data::class.java, emptySet(), "data")

  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("ChangePasswordRequestBody").append(')') }

  public override fun fromJson(reader: JsonReader): ChangePasswordRequestBody {
    var data: ChangePasswordRequestBody.Data? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit `"data": null` fails here at once via `unexpectedNull`, naming the property
        // and the reader's path.
        0 -> data = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If "data" never appeared, `data` is still null and `missingProperty` throws instead of
    // building the object.
    return ChangePasswordRequestBody(
        data = data ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ChangePasswordRequestBody?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
