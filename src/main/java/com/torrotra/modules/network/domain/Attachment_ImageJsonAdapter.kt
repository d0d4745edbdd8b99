/*
 * Moshi adapter for Attachment.Image, the object under the images key, following the same scheme
 * as AttachmentJsonAdapter but with a single field. fromJson reads only the "600" key and skips
 * all others; toJson always writes that key.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class Attachment_ImageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Attachment.Image>() {
    private val options: JsonReader.Options = JsonReader.Options.of("600")

    private val stringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "large")

    /**
     * Filled on the first object that lacks the "600" key, then reused.
     */
    @Volatile
    private var cachedConstructor: Constructor<Attachment.Image>? = null

    override fun fromJson(reader: JsonReader): Attachment.Image {
        var large: String? = null
        // Bit 0x1 stands for large: while it is set, no "600" key has been found, so the default
        // applies.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    large = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"600": "x"} mask0 becomes 0x1.inv() and the plain constructor runs; an empty object
        // keeps all bits set and goes through the cached default-argument constructor, leaving
        // large null.
        return if (mask0 == 0x1.inv()) {
            Attachment.Image(large)
        } else {
            val localConstructor: Constructor<Attachment.Image> = cachedConstructor ?:
            Attachment.Image::class.java.getDeclaredConstructor(String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                cachedConstructor = it
            }
            localConstructor.newInstance(large, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Attachment.Image?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("600")
        stringAdapter.toJson(writer, value.large)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Attachment.Image)"
    }
}
