/*
 * Reads and writes WrappedContentKeysRequest as a JSON object holding a single "data" array of
 * per-conversation key requests. fromJson records in mask0 whether "data" was present. If it was,
 * fromJson calls the primary constructor. If not, it passes null and the mask to the class's
 * defaults constructor, which is found by reflection once and cached in constructorRef. Each array
 * element is parsed by the adapter Moshi supplies for WrappedContentKeyRequest.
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

class WrappedContentKeysRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WrappedContentKeysRequest>() {
    private val options: Options = Options.of("data")

    private val wrappedContentKeysAdapter: JsonAdapter<List<WrappedContentKeysRequest.WrappedContentKeyRequest>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            WrappedContentKeysRequest.WrappedContentKeyRequest::class.java), emptySet(),
            "wrappedContentKeys")

    /**
     * Filled on the first request that lacks "data". A concurrent lookup by another thread just
     * stores an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<WrappedContentKeysRequest>? = null

    override fun toString(): String = "GeneratedJsonAdapter(WrappedContentKeysRequest)"

    override fun fromJson(reader: JsonReader): WrappedContentKeysRequest {
        var wrappedContentKeys: List<WrappedContentKeysRequest.WrappedContentKeyRequest>? = null
        // Bit 0 (value 1) stands for the only constructor parameter. Starting at -1 marks it
        // absent until "data" is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for "data" throws instead of falling back to the empty default.
                    // Only a missing key gets the default.
                    wrappedContentKeys = wrappedContentKeysAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("wrappedContentKeys", "data", reader)
                    // Marks the defaulted "data" parameter as present
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {

                    // Unknown keys are skipped together with their values, so they never reach the
                    // object.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: after reading "data", -1 and 0xfffffffe equals 0xfffffffe, so the primary
        // constructor is used. An input of {} leaves mask0 at -1 and takes the else branch.
        if (mask0 == 0xfffffffe.toInt()) {
            // Every defaulted parameter was read, so the primary constructor can be used
            return WrappedContentKeysRequest(
                wrappedContentKeys = wrappedContentKeys
                    as List<WrappedContentKeysRequest.WrappedContentKeyRequest>
            )
        } else {
            // Otherwise the synthetic defaults constructor fills in the missing values
            val localConstructor: Constructor<WrappedContentKeysRequest> = this.constructorRef
                ?: WrappedContentKeysRequest::class.java.getDeclaredConstructor(List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it }
            // The list, mask0 and null fill the (List, int, marker) signature looked up above.
            // Because bit 0 is still set, the constructor uses its default instead of the null
            // list.
            return localConstructor.newInstance(
                wrappedContentKeys,
                mask0,
                null
            )
        }
    }

    /**
     * Null is rejected. Writing null requires wrapping this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: WrappedContentKeysRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        wrappedContentKeysAdapter.toJson(writer, value.wrappedContentKeys)
        writer.endObject()
    }
}
