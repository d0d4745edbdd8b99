/*
 * Maps one JSON object with "threadId" and "rotationId" to a WrappedContentKeyRequest and back.
 * Neither field has a default, so fromJson collects both into nullable locals while walking the
 * object and then calls the constructor directly, with no mask or reflective path. Errors name
 * both the Kotlin property and the JSON key, because "threadId" is stored as conversationId.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class WrappedContentKeysRequest_WrappedContentKeyRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WrappedContentKeysRequest.WrappedContentKeyRequest>() {
    /**
     * Index 0 (threadId) fills conversationId and index 1 fills rotationId, matching the when
     * branches below.
     */
    private val options: Options = Options.of("threadId", "rotationId")


    private val conversationIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "conversationId")


    /**
     * Uses the primitive long type, so a missing value cannot be represented by this adapter and
     * is caught by the checks in fromJson.
     */
    private val rotationIdAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!,
        emptySet(), "rotationId")

    override fun toString(): String =
        "GeneratedJsonAdapter(WrappedContentKeysRequest.WrappedContentKeyRequest)"

    override fun fromJson(reader: JsonReader): WrappedContentKeysRequest.WrappedContentKeyRequest {
        var conversationId: String? = null
        var rotationId: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for either key throws at once. A repeated key simply overwrites the
                // earlier value.
                0 -> conversationId = conversationIdAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "conversationId", "threadId",
                        reader
                    )
                1 -> rotationId = rotationIdAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("rotationId", "rotationId", reader)
                -1 -> {

                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are detected only after the whole object has been consumed. Arguments are
        // evaluated left to right, so a missing threadId is reported before a missing rotationId.
        return WrappedContentKeysRequest.WrappedContentKeyRequest(
            conversationId = conversationId ?: throw Util.missingProperty(
                "conversationId",
                "threadId",
                reader),
            rotationId = rotationId ?: throw Util.missingProperty("rotationId", "rotationId",
                reader)
        )
    }

    override fun toJson(writer: JsonWriter,
                        value: WrappedContentKeysRequest.WrappedContentKeyRequest?) {
        // Null is rejected. Writing null requires wrapping this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Writes under the JSON name threadId rather than the property name, the same key fromJson
        // accepts.
        writer.name("threadId")
        conversationIdAdapter.toJson(writer, value.conversationId)
        writer.name("rotationId")
        rotationIdAdapter.toJson(writer, value.rotationId)
        writer.endObject()
    }
}
