/*
 * Reads and writes Message.Entities as a JSON object whose only key, userMentions, holds a list of
 * mentions, with the list delegated to a Moshi adapter. fromJson clears bit 0 of bitmask when the
 * list is present and then calls the constructor directly. When the key is absent, it uses the
 * synthetic constructor, looked up once and kept in constructorRef, so mentions takes its default.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Message_EntitiesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Message.Entities>() {

    private val options: JsonReader.Options = JsonReader.Options.of("userMentions")

    /**
     * The parameterized List<Message.UserMention> type makes Moshi apply the element adapter to
     * each list item.
     */
    private val userMentionsAdapter = moshi.adapter<List<Message.UserMention>>(
        Types.newParameterizedType(List::class.java, Message.UserMention::class.java), emptySet(),
        "mentions")

    @Volatile
    private var constructorRef: Constructor<Message.Entities>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(Message.Entities)"
    }

    override fun fromJson(reader: JsonReader): Message.Entities {
        reader.beginObject()
        var bitmask = -1
        var mentions: List<Message.UserMention>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    mentions = userMentionsAdapter.fromJson(reader)
                    if (mentions == null) {
                        throw Util.unexpectedNull("mentions", "userMentions", reader)
                    }

                    // mentions is parameter 0, so clearing bit 0 turns -1 into 0xfffffffe.
                    bitmask = bitmask and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // An absent key leaves bitmask at -1, so the synthetic constructor replaces the still-null
        // mentions with its default. A present null has already failed at unexpectedNull.
        if (bitmask == 0xfffffffe.toInt()) {
            // All parameters with defaults are non-null, we can call the constructor
            return Message.Entities(mentions as List<Message.UserMention>)
        } else {
            // Reflectively invoke the synthetic constructor
            val constructor = constructorRef ?: Message.Entities::class.java.getDeclaredConstructor(
                    List::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it
            }

            // If the argument is not an optional parameter with a default, fail on nulls
            return constructor.newInstance(mentions, bitmask, /* DefaultConstructorMarker */ null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Message.Entities?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userMentions")
        userMentionsAdapter.toJson(writer, value.mentions)
        writer.endObject()
    }
}
