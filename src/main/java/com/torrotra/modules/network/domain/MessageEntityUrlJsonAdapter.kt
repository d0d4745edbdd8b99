/*
 * Reads and writes MessageEntityUrl as a JSON object with keys text, indexStart and indexEnd.
 * fromJson fills nullable locals as the keys appear in any order, skips names it does not know,
 * and creates the URL entity after the object ends. toJson emits the same three keys in a fixed
 * order using the shared String and Int adapters.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * GeneratedJsonAdapter for [MessageEntityUrl]
 */
class MessageEntityUrlJsonAdapter(moshi: Moshi) : JsonAdapter<MessageEntityUrl>() {

    /**
     * List positions 0 to 2 are the values selectName yields, so they must line up with the when
     * branches.
     */
    private val options = JsonReader.Options.of("text", "indexStart", "indexEnd")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "text")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "start")

    override fun fromJson(reader: JsonReader): MessageEntityUrl {
        var text: String? = null
        var start: Int? = null
        var end: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null value fails right away with unexpectedNull; if a key repeats, the last
                // value wins.
                0 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
                1 -> start = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("start", "indexStart", reader)
                2 -> end = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("end", "indexEnd", reader)
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key fails with missingProperty, so {"text":"x","indexEnd":4} throws for start.
        return MessageEntityUrl(
            text = text ?: throw Util.missingProperty("text", "text", reader),
            start = start ?: throw Util.missingProperty("start", "indexStart", reader),
            end = end ?: throw Util.missingProperty("end", "indexEnd", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: MessageEntityUrl?) {
        // Null input is rejected; nullSafe() wraps the adapter when null must be written.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        stringAdapter.toJson(writer, value.text)
        writer.name("indexStart")
        intAdapter.toJson(writer, value.start)
        writer.name("indexEnd")
        intAdapter.toJson(writer, value.end)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(MessageEntityUrl)"
    }
}
