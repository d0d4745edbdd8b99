/*
 * Converts Conversation.CryptoRotationInfo to and from a JSON object with the single key
 * "acceptedRotationId". fromJson scans the object, keeps the last value seen for that key and
 * skips any other key along with its value. toJson writes the key back through the same Long
 * adapter.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Conversation_CryptoRotationInfoJsonAdapter(moshi: Moshi) : JsonAdapter<Conversation.CryptoRotationInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("acceptedRotationId")

    private val acceptedRotationIdAdapter: JsonAdapter<Long> =
            moshi.adapter(Long::class.java, emptySet(), "acceptedRotationId")

    override fun toString(): String {
        return "GeneratedJsonAdapter(Conversation.CryptoRotationInfo)"
    }

    override fun fromJson(reader: JsonReader): Conversation.CryptoRotationInfo? {
        var acceptedRotationId: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here fails through unexpectedNull rather than being stored.
                    acceptedRotationId = acceptedRotationIdAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("acceptedRotationId", "acceptedRotationId", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without the key, such as {}, fails here with missingProperty rather than
        // producing a default id.
        return Conversation.CryptoRotationInfo(acceptedRotationId
                ?: throw Util.missingProperty("acceptedRotationId", "acceptedRotationId", reader))
    }

    /**
     * A null value is rejected before anything is written, so no partial object is emitted.
     */
    override fun toJson(writer: JsonWriter, value: Conversation.CryptoRotationInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("acceptedRotationId")
        acceptedRotationIdAdapter.toJson(writer, value.acceptedRotationId)
        writer.endObject()
    }
}
