/*
 * Converts between WrappedContentKeys values and JSON objects with the keys "offset", "data" and
 * "totalMatched". fromJson reads the keys in any order and uses a bit mask to record whether
 * "data" appeared. It then builds the object either through the primary constructor or through a
 * defaults constructor that is found by reflection and cached in constructorRef. toJson writes the
 * three keys back in a fixed order. A single Int adapter serves both counts.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WrappedContentKeysJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WrappedContentKeys>() {
    /**
     * The position of each name here is the index selectName returns in fromJson, so reordering
     * this list changes which branch handles which key.
     */
    private val options: Options = Options.of("offset", "data", "totalMatched")


    private val offsetAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
        emptySet(), "offset")


    private val wrappedContentKeysAdapter: JsonAdapter<List<WrappedContentKey>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, WrappedContentKey::class.java),
        emptySet(), "wrappedContentKeys")

    /**
     * The constructor is looked up lazily, on the first object that lacks "data". Two threads may
     * both do the lookup, and either result can be kept because they describe the same
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<WrappedContentKeys>? = null

    override fun toString(): String = "GeneratedJsonAdapter(WrappedContentKeys)"

    override fun fromJson(reader: JsonReader): WrappedContentKeys {
        var offset: Int? = null
        var wrappedContentKeys: List<WrappedContentKey>? = null
        var totalMatched: Int? = null
        // Starts with every bit set. Bit 1 (value 2) stands for the second constructor parameter,
        // "data", and is cleared once that key is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Duplicate keys are accepted and the last value read wins. An explicit JSON null for
            // any of the three keys throws instead of counting as absent.
            when (reader.selectName(options)) {
                0 -> {
                    offset = offsetAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offset",
                        "offset", reader)
                }
                1 -> {
                    wrappedContentKeys = wrappedContentKeysAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("wrappedContentKeys", "data", reader)
                    // Marks the defaulted "data" parameter as present
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // Reuses offsetAdapter because both fields are non-null Int.
                    totalMatched = offsetAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "totalMatched",
                            "totalMatched",
                            reader
                        )
                }
                -1 -> {

                    // Unknown keys are consumed and ignored, so extra fields do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: when "data" was read, -1 and 0xfffffffd gives 0xfffffffd, so this branch runs.
        // Without "data", mask0 stays -1 and the else branch runs.
        if (mask0 == 0xfffffffd.toInt()) {
            // Every defaulted parameter was read, so the primary constructor can be used
            return WrappedContentKeys(
                offset = offset ?: throw Util.missingProperty("offset", "offset", reader),
                wrappedContentKeys = wrappedContentKeys as List<WrappedContentKey>,
                totalMatched = totalMatched
                    ?: throw Util.missingProperty("totalMatched", "totalMatched", reader)
            )
        } else {
            // Otherwise the synthetic defaults constructor fills in the missing values
            val localConstructor: Constructor<WrappedContentKeys> = this.constructorRef
                ?: WrappedContentKeys::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    List::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The arguments follow the looked-up signature: the three values, then mask0, whose
            // set bit 1 makes the constructor use its default in place of the null list, then null
            // for the marker parameter. offset and totalMatched are required on both paths.
            return localConstructor.newInstance(
                offset ?: throw Util.missingProperty("offset", "offset", reader),
                wrappedContentKeys,
                totalMatched ?: throw Util.missingProperty("totalMatched", "totalMatched", reader),
                mask0,
                null
            )
        }
    }

    /**
     * Null is rejected instead of being written as JSON null. Callers that want null output wrap
     * this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: WrappedContentKeys?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("offset")
        offsetAdapter.toJson(writer, value.offset)
        writer.name("data")
        wrappedContentKeysAdapter.toJson(writer, value.wrappedContentKeys)
        writer.name("totalMatched")
        offsetAdapter.toJson(writer, value.totalMatched)
        writer.endObject()
    }
}
