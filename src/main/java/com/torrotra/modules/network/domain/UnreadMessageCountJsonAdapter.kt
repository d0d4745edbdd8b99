package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * unreadMessages is required: a JSON null fails at once, a missing key after endObject.
 */
class UnreadMessageCountJsonAdapter(moshi: Moshi) : JsonAdapter<UnreadMessageCount>() {
    private val options: JsonReader.Options = JsonReader.Options.of("unreadMessages")

    private val listOfUnreadMessageAdapter: JsonAdapter<List<UnreadMessageCount.UnreadMessage>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, UnreadMessageCount.UnreadMessage::class.java),
            emptySet(),
            "unreadMessages"
        )

    override fun toString(): String = "GeneratedJsonAdapter(UnreadMessageCount)"

    override fun fromJson(reader: JsonReader): UnreadMessageCount {
        var unreadMessages: List<UnreadMessageCount.UnreadMessage>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> unreadMessages = listOfUnreadMessageAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("unreadMessages", "unreadMessages", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UnreadMessageCount(
            unreadMessages ?: throw Util.missingProperty("unreadMessages", "unreadMessages", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: UnreadMessageCount?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("unreadMessages")
        listOfUnreadMessageAdapter.toJson(writer, value_.unreadMessages)
        writer.endObject()
    }
}
