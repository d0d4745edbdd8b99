/*
 * Reads and writes EntityKey as a one-key JSON object whose entityKey value must be a non-null
 * string. Unknown keys are skipped, and if entityKey is repeated, the last value read is kept.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class EntityKeyJsonAdapter(moshi: Moshi) : JsonAdapter<EntityKey>() {
  private val options: JsonReader.Options = JsonReader.Options.of("entityKey")

  private val valueAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "value")

  override fun toString(): String = "GeneratedJsonAdapter(EntityKey)"

  override fun fromJson(reader: JsonReader): EntityKey {
    var `value`: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          `value` = valueAdapter.fromJson(reader)
          // An explicit JSON null fails at once with a Moshi data exception that names both the
          // Kotlin property and the JSON key.
          if (`value` == null) {
            throw Util.unexpectedNull("value__", "entityKey", reader)
          }
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return EntityKey(
        value = value ?: throw Util.missingProperty("value__", "entityKey", reader)
    )
  }

  override fun toJson(writer: JsonWriter, entityKey: EntityKey?) {
    if (entityKey == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("entityKey")
    valueAdapter.toJson(writer, entityKey.value)
    writer.endObject()
  }
}
