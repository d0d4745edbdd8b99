/*
 * Reads and writes MuteConversationRequestBody as a JSON object whose muteStream key maps to the
 * isMuted property, with both values going through one shared String adapter. In fromJson both
 * keys are required, and unknown keys are skipped.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MuteConversationRequestBodyJsonAdapter(moshi: Moshi) : JsonAdapter<MuteConversationRequestBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "muteStream")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "type")

    override fun toString(): String = "GeneratedJsonAdapter(MuteConversationRequestBody)"

    override fun fromJson(reader: JsonReader): MuteConversationRequestBody {
        reader.beginObject()
        var type: String? = null
        var isMuted: String? = null
        while (reader.hasNext()) {
            // selectName gives the index in options, or -1 for an unknown key whose name and value
            // are then skipped; a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                1 -> {
                    isMuted = stringAdapter.fromJson(reader)
                    // A JSON null fails with both the property name and the JSON name, so the
                    // error shows isMuted alongside muteStream.
                    if (isMuted == null) {
                        throw Util.unexpectedNull("isMuted", "muteStream", reader)
                    }
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, which is reported as a missing property
        // rather than an unexpected null.
        return MuteConversationRequestBody(type ?: throw Util.missingProperty("type", "type", reader),
                isMuted ?: throw Util.missingProperty("isMuted", "muteStream", reader))
    }

    override fun toJson(writer: JsonWriter, value_: MuteConversationRequestBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("muteStream")
        stringAdapter.toJson(writer, value_.isMuted)
        writer.endObject()
    }
}
