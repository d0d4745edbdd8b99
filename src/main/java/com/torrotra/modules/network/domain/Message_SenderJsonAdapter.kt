/*
 * Maps Message.Sender to and from a JSON object with keys id and prettyName, reading and writing
 * both through one String adapter. Both keys are required: a null value fails inside the loop, and
 * an absent key fails when the constructor arguments are built. Since neither key has a default,
 * no bitmask or reflective constructor is needed. Keys other than these two are skipped.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Message_SenderJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Message.Sender>() {

    /**
     * selectName returns 0 for id and 1 for prettyName, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "prettyName")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")

    override fun toString(): String {
        return "GeneratedJsonAdapter(Message.Sender)"
    }

    override fun fromJson(reader: JsonReader): Message.Sender {
        reader.beginObject()
        var id: String? = null
        var prettyName: String? = null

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
                1 -> {
                    prettyName = stringAdapter.fromJson(reader)
                    if (prettyName == null) {
                        throw Util.unexpectedNull("prettyName", "prettyName", reader)
                    }
                }
            }
        }
        reader.endObject()
        // missingProperty fires only for a key never seen; a key seen with null already threw
        // unexpectedNull.
        return Message.Sender(
                id ?: throw Util.missingProperty("id", "id", reader),
                prettyName ?: throw Util.missingProperty("prettyName", "prettyName", reader))
    }

    override fun toJson(writer: JsonWriter, value: Message.Sender?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("prettyName")
        stringAdapter.toJson(writer, value.prettyName)
        writer.endObject()
    }
}
