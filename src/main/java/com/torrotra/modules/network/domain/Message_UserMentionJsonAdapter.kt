/*
 * Maps Message.UserMention to and from a JSON object holding only id, a required string. A null id
 * fails inside the loop, a missing id fails when the object is built, and any other key is
 * skipped.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Message_UserMentionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Message.UserMention>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")

    override fun toString(): String {
        return "GeneratedJsonAdapter(Message.UserMention)"
    }

    override fun fromJson(reader: JsonReader): Message.UserMention {
        reader.beginObject()
        var id: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
            }
        }
        reader.endObject()
        // The object is built only after endObject, so the missing-id check runs once the whole
        // object has been consumed.
        return Message.UserMention(
                id ?: throw Util.missingProperty("id", "id", reader))
    }

    override fun toJson(writer: JsonWriter, value: Message.UserMention?) {
        if (value == null) {
            // Null input is rejected; writing null needs the nullSafe() wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.endObject()
    }
}
