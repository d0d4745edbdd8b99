package com.torrotra.modules.network.json

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

/**
 * JSON Adapter for [FlexibleValue].
 *
 * Strings, numbers and booleans are read as their [FlexibleValue] counterparts; any other token is
 * skipped and kept as a [FlexibleValue.Unparsable].
 */
internal class FlexibleValueJsonAdapter : JsonAdapter<FlexibleValue>() {

    @FromJson
    override fun fromJson(reader: JsonReader): FlexibleValue? {

        return when (val token = reader.peek()) {
            JsonReader.Token.STRING  -> FlexibleValue(reader.nextString())
            // nextDouble reads every number as Double. Integers lose their integral type, and
            // longs beyond 2^53 lose precision.
            JsonReader.Token.NUMBER  -> FlexibleValue(reader.nextDouble())
            JsonReader.Token.BOOLEAN -> FlexibleValue(reader.nextBoolean())
            else                     -> {
                // A JSON null, object or array is consumed whole so the reader stays aligned. A
                // JSON null therefore becomes Unparsable, not a Kotlin null.
                reader.skipValue()
                FlexibleValue(token)
            }
        }
    }

    @ToJson
    override fun toJson(
        writer: JsonWriter,
        value: FlexibleValue?
    ) {
        value?.toJson(writer)
            ?: writer.nullValue()
    }
}
