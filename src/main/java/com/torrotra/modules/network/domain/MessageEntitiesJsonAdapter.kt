/*
 * Converts MessageEntities to and from a JSON object whose keys "userMentions", "hashtags" and
 * "urls" each hold a list of MessageEntity, all three handled by one shared list adapter. fromJson
 * accepts the keys in any order and records in a bitmask which of them it saw. When all three
 * appear it builds the object through the plain constructor; otherwise it uses a reflectively
 * found constructor that fills the absent ones from defaults. That constructor is looked up on
 * first need and cached in constructorRef. toJson always writes all three keys in a fixed order.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * GeneratedJsonAdapter for [MessageEntities]
 */
class MessageEntitiesJsonAdapter(moshi: Moshi) : JsonAdapter<MessageEntities>() {

    /**
     * Positions in this list are the indexes selectName returns, so they must stay in the same
     * order as the when branches in fromJson.
     */
    private val options = JsonReader.Options.of("userMentions", "hashtags", "urls")
    private val listOfMessageEntityAdapter =
        moshi.adapter<List<MessageEntity>>(
            Types.newParameterizedType(List::class.java, MessageEntity::class.java),
            emptySet(), "untrustworthyMentions",
        )

    /**
     * Volatile so a constructor cached by one thread is visible to the others; if two threads
     * race, each looks up the same constructor and either result serves.
     */
    @Volatile
    private var constructorRef: Constructor<MessageEntities>? = null

    override fun fromJson(reader: JsonReader): MessageEntities {
        var untrustworthyMentions: List<MessageEntity>? = null
        var untrustworthyTags: List<MessageEntity>? = null
        var untrustworthyUrls: List<MessageEntity>? = null

        // All bits start set, and bits 0, 1 and 2 are cleared as mentions, tags and URLs are read;
        // any bit still set tells the defaults constructor to use that parameter's default value.
        var localBitMask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is rejected here rather than treated as an absent key,
                    // and a repeated key overwrites the earlier list.
                    untrustworthyMentions = listOfMessageEntityAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "untrustworthyMentions", "userMentions", reader
                    )
                    localBitMask = localBitMask and 1.inv()
                }
                1 -> {
                    untrustworthyTags = listOfMessageEntityAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "untrustworthyTags", "hashtags", reader
                    )
                    localBitMask = localBitMask and 2.inv()
                }
                2 -> {
                    untrustworthyUrls = listOfMessageEntityAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "untrustworthyUrls", "urls", reader
                    )
                    localBitMask = localBitMask and 4.inv()
                }
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with its three low bits cleared, meaning every key was seen; with only
        // "hashtags" present the mask is -1 and -3, which is -3, so the else branch runs.
        if (localBitMask == -8) {
            return MessageEntities(
                untrustworthyMentions!!,
                untrustworthyTags!!,
                untrustworthyUrls!!,
            )
        } else {
            val localConstructor: Constructor<MessageEntities> = this.constructorRef ?:
            MessageEntities::class.java.getDeclaredConstructor(
                List::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // Absent lists are passed as null, their set mask bits make the constructor substitute
            // defaults, and the trailing null fills the marker parameter.
            return localConstructor.newInstance(untrustworthyMentions, untrustworthyTags, untrustworthyUrls, localBitMask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: MessageEntities?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userMentions")
        listOfMessageEntityAdapter.toJson(writer, value.untrustworthyMentions)
        writer.name("hashtags")
        listOfMessageEntityAdapter.toJson(writer, value.untrustworthyTags)
        writer.name("urls")
        listOfMessageEntityAdapter.toJson(writer, value.untrustworthyUrls)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(MessageEntities)"
    }
}
