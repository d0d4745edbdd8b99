/*
 * Converts Conversation objects to and from a JSON object whose keys differ from the Kotlin
 * property names, for example "threadId" for id and "roomView" for room. Each key is handled by a
 * Moshi adapter built once in the constructor. fromJson collects values into locals, then builds a
 * Conversation through either the primary constructor or Kotlin's defaults constructor, depending
 * on which optional keys appeared. toJson writes all seven keys in a fixed order. The cached
 * reflective constructor is the only mutable state, and it is filled the first time it is needed.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConversationJsonAdapter(moshi: Moshi) : JsonAdapter<Conversation>() {
    /**
     * The position of each name in this list is the value selectName returns in fromJson, so
     * reordering the names would shift every branch there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("threadId",
            "creationTime", "instantChatView", "roomView", "type", "messageDeliveryStatus",
            "lastSocialMessage")

    /**
     * Shared by the threadId and type keys, for both reading and writing.
     */
    private val idAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "id")

    private val creationTimestampAdapter: JsonAdapter<Long> =
            moshi.adapter(Long::class.java, emptySet(), "creationTimestamp")

    private val instantChatAdapter: JsonAdapter<Conversation.InstantChat?> =
            moshi.adapter(Conversation.InstantChat::class.java, emptySet(), "instantChat")

    private val roomAdapter: JsonAdapter<Conversation.Room?> =
            moshi.adapter(Conversation.Room::class.java, emptySet(), "room")


    private val lastMessageStateAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "lastMessageState")

    private val lastMessageAdapter: JsonAdapter<Message?> =
            moshi.adapter(Message::class.java, emptySet(), "lastMessage")

    override fun toString(): String {
        return "GeneratedJsonAdapter(Conversation)"
    }

    /**
     * The reflective lookup is costly, so the constructor is found once and reused. The volatile
     * write makes it visible to other threads, and concurrent first calls may each do the lookup
     * with no other effect.
     */
    @Volatile
    private var defaultConstructor: Constructor<Conversation>? = null

    override fun fromJson(reader: JsonReader): Conversation? {
        var id: String? = null
        var creationTimestamp: Long? = null
        var instantChat: Conversation.InstantChat? = null
        var room: Conversation.Room? = null
        var type: String? = null
        var lastSocialMessageState: String? = null
        var lastSocialMessage: Message? = null

        // Records which defaultable constructor parameters were supplied. It starts with every bit
        // set, and reading instantChatView, roomView, messageDeliveryStatus or lastSocialMessage
        // clears bit 2, 3, 5 or 6, matching that parameter's position.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A key present with a JSON null fails here through unexpectedNull, while an
                    // absent key fails later through missingProperty; a repeated key overwrites
                    // the earlier value.
                    id = idAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("id", "threadId", reader)
                }

                1 -> {
                    creationTimestamp = creationTimestampAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("creationTimestamp", "creationTime", reader)
                }

                2 -> {
                    instantChat = instantChatAdapter.fromJson(reader)
                    // The bit is cleared even when the value is a JSON null, so an explicit null
                    // is passed on rather than replaced by a default.
                    mask = mask and 0xfffffffb.toInt()
                }

                3 -> {
                    room = roomAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    type = idAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("type", "type", reader)
                }

                5 -> {
                    lastSocialMessageState = lastMessageStateAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }

                6 -> {
                    lastSocialMessage = lastMessageAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Clearing bits 2, 3, 5 and 6 from -1 gives 0xffffff93 (0xff minus 4+8+32+64 is 0x93), so
        // the primary constructor is used only when all four optional keys were read.
        return if (mask == 0xffffff93.toInt()) {
            Conversation(
                    id ?: throw Util.missingProperty("id", "threadId", reader),
                    creationTimestamp ?: throw Util.missingProperty("creationTimestamp", "creationTime", reader),
                    instantChat,
                    room,
                    type ?: throw Util.missingProperty("type", "type", reader),
                    lastSocialMessageState,
                    lastSocialMessage)
        } else {
            // Otherwise Kotlin's defaults constructor takes the mask plus a marker argument and
            // uses the default for each parameter whose bit is still set. For example, JSON with
            // only roomView among the optional keys leaves mask 0xfffffff7, so the other three
            // optional parameters take their defaults.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Conversation> = defaultConstructor
                    ?: Conversation::class.java.getDeclaredConstructor(String::class.java,
                            Long::class.javaPrimitiveType, Conversation.InstantChat::class.java,
                            Conversation.Room::class.java, String::class.java, String::class.java,
                            Message::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { defaultConstructor = it }
            // Required values are still checked in the argument list, so a missing threadId,
            // creationTime or type fails before the instance is created.
            localConstructor.newInstance(
                    id ?: throw Util.missingProperty("id", "threadId", reader),
                    creationTimestamp ?: throw Util.missingProperty("creationTimestamp", "creationTime", reader),
                    instantChat, room,
                    type ?: throw Util.missingProperty("type", "type", reader),
                    lastSocialMessageState,
                    lastSocialMessage, mask, null)
        }
    }

    /**
     * The key order mirrors the names in options, and each value goes through the same adapter
     * fromJson uses for that key, so a round trip keeps the wire names.
     */
    override fun toJson(writer: JsonWriter, value: Conversation?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("threadId")
        idAdapter.toJson(writer, value.id)
        writer.name("creationTime")
        creationTimestampAdapter.toJson(writer, value.creationTimestamp)
        writer.name("instantChatView")
        instantChatAdapter.toJson(writer, value.instantChat)
        writer.name("roomView")
        roomAdapter.toJson(writer, value.room)
        writer.name("type")
        idAdapter.toJson(writer, value.type)
        writer.name("messageDeliveryStatus")
        lastMessageStateAdapter.toJson(writer, value.lastMessageState)
        writer.name("lastSocialMessage")
        lastMessageAdapter.toJson(writer, value.lastMessage)
        writer.endObject()
    }
}
