/*
 * Converts between JSON objects with keys "name" and "value" and User.Entitlement through Moshi.
 * Both properties are optional and nullable. fromJson clears one mask bit per key seen and calls
 * the constructor directly only when both appeared; otherwise it hands the mask to a cached
 * reflected defaults constructor so missing ones get their declared defaults. toJson writes both
 * keys back.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class User_EntitlementJsonAdapter(moshi: Moshi) : JsonAdapter<User.Entitlement>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "value")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")
    /**
     * Uses the boxed Boolean, so a JSON null is accepted and kept as null rather than rejected.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "value")

    @Volatile
    private var constructorRef: Constructor<User.Entitlement>? = null

    override fun toString(): String = "GeneratedJsonAdapter(User.Entitlement)"

    override fun fromJson(reader: JsonReader): User.Entitlement {
        reader.beginObject()
        // Each property that was read clears its bit; set bits tell the constructor to use defaults
        var mask0 = -1
        var name: String? = null
        var value: Boolean? = null
        while (reader.hasNext()) {
            // Index 0 ("name") clears bit 0x1 and index 1 ("value") clears 0x2; a key present with
            // a null value still clears its bit.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    name = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    value = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared (-1 - 3), reached only when both keys were read.
        if (mask0 == -4) {
            return User.Entitlement(name = name, value = value)
        }
        val localConstructor: Constructor<User.Entitlement> = this.constructorRef
            ?: User.Entitlement::class.java.getDeclaredConstructor(
                String::class.java,
                Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // If only "name" was present, mask0 is -2 with bit 1 still set, so value takes its
        // default.
        return localConstructor.newInstance(
            name,
            value,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: User.Entitlement?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("value")
        booleanAdapter.toJson(writer, value.value)
        writer.endObject()
    }
}
