/*
 * Converts Conversations to and from a JSON object whose items key holds a list of Conversation,
 * read and written through a Moshi list adapter. fromJson records in a mask whether items
 * appeared. If it did, fromJson calls the constructor directly; otherwise it calls the cached,
 * reflectively found defaults constructor so the list takes its declared default.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST", "DEPRECATION", "unused")
public class ConversationsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Conversations>() {
    private val options: JsonReader.Options = JsonReader.Options.of("items")

    /**
     * Built from the parameterized type List<Conversation>, so element conversion goes to whatever
     * adapter Moshi has for Conversation.
     */
    private val conversationsAdapter: JsonAdapter<List<Conversation>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Conversation::class.java),
            emptySet(), "conversations")

    @Volatile
    private var cachedConstructor: Constructor<Conversations>? = null

    public override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("Conversations").append(')')
    }

    public override fun fromJson(reader: JsonReader): Conversations {
        var conversations: List<Conversation>? = null
        reader.beginObject()
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null for items throws here, while a missing items key falls back
                    // to the default instead.
                    conversations = conversationsAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("conversations", "items", reader)
                    // -2 is the inverse of 1: it clears bit 0, the position of conversations in
                    // the constructor.
                    mask0 = mask0 and (-2)
                }
            }
        }
        reader.endObject()
        // 0xfffffffe means items was read, so the cast below cannot fail: that branch only runs
        // after conversations was assigned a non-null list.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Conversations(
                    conversations = conversations as List<Conversation>
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            var localConstructor = cachedConstructor
            if (localConstructor == null) {
                // Matches the defaults constructor: the List parameter, the Int mask, then the
                // marker class.
                localConstructor = Conversations::class.java.getDeclaredConstructor(
                        List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.cachedConstructor = localConstructor
            }
            return localConstructor.newInstance(
                    conversations,
                    mask0,
                    /* DefaultConstructorMarker */ null,
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value_: Conversations?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("items")
        conversationsAdapter.toJson(writer, value_.conversations)
        writer.endObject()
    }
}
