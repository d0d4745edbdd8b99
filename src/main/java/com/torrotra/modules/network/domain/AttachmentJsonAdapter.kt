/*
 * Moshi adapter that converts Attachment to and from a JSON object, key by key. fromJson matches
 * each key against a fixed option list, decodes the value with a shared per-type adapter, and
 * clears one bit in a mask for every field it sees. When all nine fields were present it calls the
 * primary constructor; otherwise it looks up Kotlin's default-argument constructor by reflection,
 * caches it, and lets the mask pick the defaults. toJson writes all nine properties in one fixed
 * order.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class AttachmentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Attachment>() {
    /**
     * Position in this list is the index selectName returns, so the when branches 0 to 8 and the
     * mask bits 0x1 to 0x100 must follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("fileId", "name", "contentType",
            "sizeInBytes", "images", "height", "width", "encrypted", "blocked")

    private val stringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * javaObjectType asks for a boxed Long, which lets the value be null; integerAdapter and
     * booleanAdapter do the same.
     */
    private val longAdapter: JsonAdapter<Long?> =
            moshi.adapter(Long::class.javaObjectType, emptySet(), "sizeInBytes")

    private val imageAdapter: JsonAdapter<Attachment.Image?> =
            moshi.adapter(Attachment.Image::class.java, emptySet(), "image")

    private val integerAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "height")

    private val booleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isEncrypted")

    @Volatile
    private var cachedConstructor: Constructor<Attachment>? = null

    override fun fromJson(reader: JsonReader): Attachment {
        var id: String? = null
        var name: String? = null
        var contentType: String? = null
        var sizeInBytes: Long? = null
        var image: Attachment.Image? = null
        var height: Int? = null
        var width: Int? = null
        var isEncrypted: Boolean? = null
        var isBlocked: Boolean? = null
        // All bits start set, meaning use the default; each key found clears its bit. A key
        // holding JSON null still clears it.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1; a repeated key overwrites the earlier value while its bit
            // stays cleared.
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    contentType = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    sizeInBytes = longAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    image = imageAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    height = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    width = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    isEncrypted = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    isBlocked = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0x1ff covers the nine field bits. Example: if only fileId and name are present, mask0
        // ends as 0x3.inv(), which differs, so the reflective branch runs with bits 0x4 through
        // 0x100 still set and those seven fields take their null defaults.
        if (mask0 == 0x1ff.inv()) {
            return Attachment(id, name, contentType, sizeInBytes, image, height, width,
                    isEncrypted, isBlocked)
        } else {
            val localConstructor: Constructor<Attachment> = cachedConstructor ?:
            Attachment::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, Long::class.javaObjectType, Attachment.Image::class.java,
                    Int::class.javaObjectType, Int::class.javaObjectType, Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                cachedConstructor = it
            }
            // The trailing null fills the DefaultConstructorMarker parameter that the
            // default-argument constructor requires.
            return localConstructor.newInstance(id, name, contentType, sizeInBytes, image,
                    height, width, isEncrypted, isBlocked, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Attachment?) {
        // Rejects null instead of writing JSON null; callers that need null written must wrap the
        // adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fileId")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("contentType")
        stringAdapter.toJson(writer, value.contentType)
        writer.name("sizeInBytes")
        longAdapter.toJson(writer, value.sizeInBytes)
        writer.name("images")
        imageAdapter.toJson(writer, value.image)
        writer.name("height")
        integerAdapter.toJson(writer, value.height)
        writer.name("width")
        integerAdapter.toJson(writer, value.width)
        writer.name("encrypted")
        booleanAdapter.toJson(writer, value.isEncrypted)
        writer.name("blocked")
        booleanAdapter.toJson(writer, value.isBlocked)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Attachment)"
    }
}
