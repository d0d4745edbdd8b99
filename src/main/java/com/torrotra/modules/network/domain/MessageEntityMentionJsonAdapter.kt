/*
 * Reads and writes MessageEntityMention as a JSON object with keys id, prettyName, indexStart and
 * indexEnd. fromJson collects each value into a nullable local as keys arrive in any order, skips
 * unknown keys, and builds the mention only after the object closes, failing if any key was
 * absent. toJson writes all four keys in a fixed order through the shared String and Int adapters.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * GeneratedJsonAdapter for [MessageEntityMention]
 */
class MessageEntityMentionJsonAdapter(moshi: Moshi) : JsonAdapter<MessageEntityMention>() {

    /**
     * Indexes 0 to 3 in this list are what selectName returns and must match the when branches
     * below.
     */
    private val options = JsonReader.Options.of("id", "prettyName", "indexStart", "indexEnd")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "start")

    override fun fromJson(reader: JsonReader): MessageEntityMention {
        var id: String? = null
        var prettyName: String? = null
        var start: Int? = null
        var end: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null JSON value fails at once with unexpectedNull, while a repeated key simply
                // overwrites the earlier value.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> prettyName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prettyName", "prettyName", reader)
                2 -> start = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("start", "indexStart", reader)
                3 -> end = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("end", "indexEnd", reader)
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key never seen leaves its local null and fails with missingProperty, so
        // {"id":"a","prettyName":"b","indexStart":0} throws for end.
        return MessageEntityMention(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            prettyName = prettyName ?: throw Util.missingProperty("prettyName", "prettyName", reader),
            start = start ?: throw Util.missingProperty("start", "indexStart", reader),
            end = end ?: throw Util.missingProperty("end", "indexEnd", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: MessageEntityMention?) {
        // Writing null is refused; callers that need null output wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("prettyName")
        stringAdapter.toJson(writer, value.prettyName)
        writer.name("indexStart")
        intAdapter.toJson(writer, value.start)
        writer.name("indexEnd")
        intAdapter.toJson(writer, value.end)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(MessageEntityMention)"
    }
}
