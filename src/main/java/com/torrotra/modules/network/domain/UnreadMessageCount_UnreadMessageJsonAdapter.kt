package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * All three keys are required: a JSON null fails at once, a missing key after endObject.
 */
class UnreadMessageCount_UnreadMessageJsonAdapter(moshi: Moshi) : JsonAdapter<UnreadMessageCount.UnreadMessage>() {
    private val options: JsonReader.Options = JsonReader.Options.of("threadId", "count", "hasMention")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "conversationId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "count")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "hasMention")

    override fun toString(): String = "GeneratedJsonAdapter(UnreadMessageCount.UnreadMessage)"

    override fun fromJson(reader: JsonReader): UnreadMessageCount.UnreadMessage {
        var conversationId: String? = null
        var count: Int? = null
        var hasMention: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> conversationId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("conversationId", "threadId", reader)
                1 -> count = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("count", "count", reader)
                2 -> hasMention = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("hasMention", "hasMention", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UnreadMessageCount.UnreadMessage(
            conversationId = conversationId ?: throw Util.missingProperty("conversationId", "threadId", reader),
            count = count ?: throw Util.missingProperty("count", "count", reader),
            hasMention = hasMention ?: throw Util.missingProperty("hasMention", "hasMention", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: UnreadMessageCount.UnreadMessage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("threadId")
        stringAdapter.toJson(writer, value_.conversationId)
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.name("hasMention")
        booleanAdapter.toJson(writer, value_.hasMention)
        writer.endObject()
    }
}
