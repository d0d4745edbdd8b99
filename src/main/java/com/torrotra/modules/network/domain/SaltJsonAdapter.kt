package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * salt is required: a JSON null fails at once, a missing key after endObject. Other keys are
 * skipped.
 */
class SaltJsonAdapter(moshi: Moshi) : JsonAdapter<Salt>() {
    private val options: JsonReader.Options = JsonReader.Options.of("salt")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "salt")

    override fun toString(): String = "GeneratedJsonAdapter(Salt)"

    override fun fromJson(reader: JsonReader): Salt {
        var salt: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> salt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("salt", "salt", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Salt(salt ?: throw Util.missingProperty("salt", "salt", reader))
    }

    override fun toJson(writer: JsonWriter, value_: Salt?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("salt")
        stringAdapter.toJson(writer, value_.salt)
        writer.endObject()
    }
}
