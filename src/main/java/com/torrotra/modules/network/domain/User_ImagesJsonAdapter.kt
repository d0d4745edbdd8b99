/*
 * Converts between JSON objects keyed "500" and "150" and User.Images, mapping them to imageUrl500
 * and imageUrl150. Both are optional nullable strings read through one shared adapter. fromJson
 * tracks which keys appeared in a bit mask and uses the plain constructor only when both did;
 * otherwise it uses a cached reflected defaults constructor. toJson writes the two keys in the
 * same order.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class User_ImagesJsonAdapter(moshi: Moshi) : JsonAdapter<User.Images>() {
    /**
     * The keys are the literal strings "500" and "150"; index 0 clears bit 0x1 and index 1 clears
     * 0x2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("500", "150")
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "imageUrl500")

    /**
     * Filled on the first read that lacks a key and reused afterwards.
     */
    @Volatile
    private var constructorRef: Constructor<User.Images>? = null

    override fun toString(): String = "GeneratedJsonAdapter(User.Images)"

    override fun fromJson(reader: JsonReader): User.Images {
        reader.beginObject()
        // Each property that was read clears its bit; set bits tell the constructor to use defaults
        var mask0 = -1
        var imageUrl500: String? = null
        var imageUrl150: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    imageUrl500 = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    imageUrl150 = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared. For example, an object holding only "150" leaves
        // mask0 at -3 (bit 0 set), so imageUrl500 falls back to its default via the reflected
        // path.
        if (mask0 == -4) {
            return User.Images(
                imageUrl500 = imageUrl500,
                imageUrl150 = imageUrl150,
            )
        }
        val localConstructor: Constructor<User.Images> = this.constructorRef
            ?: User.Images::class.java.getDeclaredConstructor(
                String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            imageUrl500,
            imageUrl150,
            mask0,
            null
        )
    }

    /**
     * A null Images is refused; wrap with nullSafe() where the value can be null.
     */
    override fun toJson(writer: JsonWriter, value: User.Images?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("500")
        stringAdapter.toJson(writer, value.imageUrl500)
        writer.name("150")
        stringAdapter.toJson(writer, value.imageUrl150)
        writer.endObject()
    }
}
