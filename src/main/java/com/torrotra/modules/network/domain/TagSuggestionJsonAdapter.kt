package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * encryptedTags is required: a JSON null fails at once, a missing key after endObject.
 */
class TagSuggestionJsonAdapter(moshi: Moshi) : JsonAdapter<TagSuggestion>() {
    private val options: JsonReader.Options = JsonReader.Options.of("encryptedTags")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "encryptedTags")

    override fun toString(): String = "GeneratedJsonAdapter(TagSuggestion)"

    override fun fromJson(reader: JsonReader): TagSuggestion {
        var encryptedTags: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> encryptedTags = listOfStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("encryptedTags", "encryptedTags", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TagSuggestion(
            encryptedTags ?: throw Util.missingProperty("encryptedTags", "encryptedTags", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TagSuggestion?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("encryptedTags")
        listOfStringAdapter.toJson(writer, value_.encryptedTags)
        writer.endObject()
    }
}
