/*
 * Reads and writes Messages, an object whose only key, envelopes, holds a list parsed by the
 * Envelope list adapter from Moshi. When envelopes is present, fromJson clears bit 0 of bitmask
 * and calls the constructor directly. When it is absent, fromJson calls the synthetic constructor,
 * cached in constructorRef, which supplies the default list. A present null fails.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MessagesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Messages>() {

    private val options: JsonReader.Options = JsonReader.Options.of( "envelopes" )

    private val envelopesAdapter = moshi.adapter<List<Messages.Envelope>>(
        Types.newParameterizedType(List::class.java, Messages.Envelope::class.java), emptySet(),
        "envelopes")

    @Volatile
    private var constructorRef: Constructor<Messages>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(Messages)"
    }

    override fun fromJson(reader: JsonReader): Messages {
        reader.beginObject()
        var bitmask = -1
        var envelopes: List<Messages.Envelope>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    envelopes = envelopesAdapter.fromJson(reader)
                    if (envelopes == null) {
                        throw Util.unexpectedNull("envelopes", "envelopes", reader)
                    }

                    // -1 with bit 0 cleared is 0xfffffffe, the value the check after endObject
                    // tests for.
                    bitmask = bitmask and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        if (bitmask == 0xfffffffe.toInt()) {
            // All parameters with defaults are non-null, we can call the constructor
            return Messages(envelopes as List<Messages.Envelope>)
        } else {
            // Reflectively invoke the synthetic constructor
            val constructor = constructorRef ?: Messages::class.java.getDeclaredConstructor(
                    List::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }

            // Reached only with bitmask -1, so the synthetic constructor replaces the null
            // envelopes argument with the declared emptyList() default.
            return constructor.newInstance(
                    envelopes, bitmask,
                    /* DefaultConstructorMarker */ null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Messages?) {
        if (value == null) {
            // Null input is rejected; writing null needs the nullSafe() wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("envelopes")
        envelopesAdapter.toJson(writer, value.envelopes)
        writer.endObject()
    }
}
