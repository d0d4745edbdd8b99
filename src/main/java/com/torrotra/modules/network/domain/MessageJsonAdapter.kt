/*
 * Converts JSON objects into Message values and back with Moshi, handing each field to an adapter
 * taken from the Moshi instance passed in. fromJson matches keys against options by index, keeps
 * each value in a local, and clears a bit in bitmask when attachments or entities appears. After
 * the object closes, it calls the Message constructor directly if both were seen. Otherwise it
 * calls the synthetic constructor, cached in constructorRef, so the absent ones take their
 * defaults. toJson writes the same thirteen keys that fromJson reads.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MessageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Message>() {

    /**
     * The position of each key is the number selectName returns in fromJson, so the when branches
     * depend on this order, and inserting a key shifts every branch after it. Several keys differ
     * from the property they fill: from fills sender, text fills encryptedBody, version fills
     * type, suppressed fills isSuppressed.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "messageId", "threadId", "from", "objectHash", "ingestionDate", "text", "version",
        "isPrivate", "suppressed", "attachments", "customEntities", "encryptedEntities", "entities"
    )

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")
    private val senderAdapter = moshi.adapter<Message.Sender>(Message.Sender::class.java, emptySet(), "sender")
    /**
     * This adapter asks for the same String type as stringAdapter; the two differ only in that
     * fromJson checks for null after reads through stringAdapter.
     */
    private val nullableStringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "objectHash")
    /**
     * Long::class.java is the primitive long class, while the Boolean adapter below uses
     * javaObjectType to get the boxed Boolean, which can hold null.
     */
    private val longAdapter = moshi.adapter<Long>(Long::class.java, emptySet(), "ingestionTimestamp")
    private val nullableBooleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaObjectType, emptySet(), "isPrivate")
    /**
     * Types.newParameterizedType builds List<Attachment> at runtime, since a class literal cannot
     * carry the element type.
     */
    private val attachmentsAdapter = moshi.adapter<List<Attachment>>(
        Types.newParameterizedType(List::class.java, Attachment::class.java), emptySet(), "attachments")
    private val entitiesAdapter = moshi.adapter<Message.Entities>(Message.Entities::class.java, emptySet(), "entities")

    @Volatile
    private var constructorRef: Constructor<Message>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(Message)"
    }

    override fun fromJson(reader: JsonReader): Message {
        reader.beginObject()
        // Every bit starts set, and bit n stands for constructor parameter n. Only attachments
        // (bit 9, 0x200) and entities (bit 12, 0x1000) ever clear their bit.
        var bitmask = -1
        var id: String? = null
        var conversationId: String? = null
        var sender: Message.Sender? = null
        var objectHash: String? = null
        var ingestionTimestamp: Long? = null
        var encryptedBody: String? = null
        var type: String? = null
        var isPrivate: Boolean? = null
        var isSuppressed: Boolean? = null
        var attachments: List<Attachment>? = null
        var encryptedCustomEntities: String? = null
        var encryptedEntities: String? = null
        var entities: Message.Entities? = null

        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a key not listed.
            when (reader.selectName(options)) {
                -1 -> {
                    // Skipping both name and value leaves the reader on the next key, so unlisted
                    // keys are ignored rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // A key present with a null value fails here with unexpectedNull. A key absent
                    // entirely gets through the loop and fails later with missingProperty while
                    // the constructor arguments are built.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "messageId", reader)
                    }
                }
                1 -> {
                    conversationId = stringAdapter.fromJson(reader)
                    if (conversationId == null) {
                        throw Util.unexpectedNull("conversationId", "threadId", reader)
                    }
                }
                // sender, objectHash, text, isPrivate, suppressed and the two encrypted entity
                // strings keep whatever their adapter returns, null included, with no check.
                2 -> sender = senderAdapter.fromJson(reader)
                3 -> objectHash = nullableStringAdapter.fromJson(reader)
                4 -> {
                    ingestionTimestamp = longAdapter.fromJson(reader)
                    if (ingestionTimestamp == null) {
                        throw Util.unexpectedNull("ingestionTimestamp", "ingestionDate", reader)
                    }
                }
                5 -> encryptedBody = nullableStringAdapter.fromJson(reader)
                6 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "version", reader)
                    }
                }
                7 -> isPrivate = nullableBooleanAdapter.fromJson(reader)
                8 -> isSuppressed = nullableBooleanAdapter.fromJson(reader)
                9 -> {
                    attachments = attachmentsAdapter.fromJson(reader)
                    if (attachments == null) {
                        throw Util.unexpectedNull("attachments", "attachments", reader)
                    }

                    // Clears bit 9 so the parsed list is used instead of the default.
                    bitmask = bitmask and 0x200.inv()
                }
                10 -> encryptedCustomEntities = nullableStringAdapter.fromJson(reader)
                11 -> encryptedEntities = nullableStringAdapter.fromJson(reader)
                12 -> {
                    entities = entitiesAdapter.fromJson(reader)
                    if (entities == null) {
                        throw Util.unexpectedNull("entities", "entities", reader)
                    }

                    // Clears bit 12; with both keys read, bitmask is -1 & ~0x200 & ~0x1000 =
                    // 0xffffedff.
                    bitmask = bitmask and 0x1000.inv()
                }
            }
        }

        reader.endObject()
        // The values are equal only when both attachments and entities were read, so the casts
        // below hold checked non-null values. If entities was missing, bitmask is 0xfffffdff and
        // the else branch runs. There, the still-set bit 12 makes Kotlin's synthetic constructor
        // (parameters, Int mask, DefaultConstructorMarker) use entities' default instead of the
        // null passed.
        if (bitmask == 0xffffedff.toInt()) {
            // All parameters with defaults are non-null, we can call the constructor
            return Message(id ?: throw Util.missingProperty("id", "messageId", reader),
                           conversationId ?: throw Util.missingProperty(
                                   "conversationId", "threadId", reader),
                           sender,
                           objectHash,
                           ingestionTimestamp ?: throw Util.missingProperty("ingestionTimestamp",
                                                                                 "ingestionDate", reader),
                           encryptedBody,
                           type ?: throw Util.missingProperty("type", "version", reader),
                           isPrivate,
                           isSuppressed,
                           attachments as List<Attachment>,
                           encryptedCustomEntities,
                           encryptedEntities,
                           entities as Message.Entities)
        } else {
            // Reflectively invoke the synthetic constructor
            val constructor = constructorRef
                              ?: Message::class.java.getDeclaredConstructor(String::class.java,
                                                                            String::class.java,
                                                                            Message.Sender::class.java,
                                                                            String::class.java,
                                                                            java.lang.Long.TYPE,
                                                                            String::class.java,
                                                                            String::class.java,
                                                                            Boolean::class.javaObjectType,
                                                                            Boolean::class.javaObjectType,
                                                                            List::class.java,
                                                                            String::class.java,
                                                                            String::class.java,
                                                                            Message.Entities::class.java,
                                                                            Integer.TYPE,
                                                                            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                                  // Stored so later calls skip getDeclaredConstructor. The
                                  // parameter types listed above must match the synthetic
                                  // constructor exactly and in order, or the lookup throws.
                                  constructorRef = it
                              }

            // If the argument is not an optional parameter with a default, fail on nulls
            return constructor.newInstance(
                    id ?: throw Util.missingProperty("id", "messageId", reader),
                    conversationId ?: throw Util.missingProperty("conversationId", "threadId", reader),
                    sender,
                    objectHash,
                    ingestionTimestamp ?: throw Util.missingProperty("ingestionTimestamp", "ingestionDate",
                            reader),
                    encryptedBody,
                    type ?: throw Util.missingProperty("type", "version", reader),
                    isPrivate,
                    isSuppressed,
                    attachments,
                    encryptedCustomEntities,
                    encryptedEntities,
                    entities,
                    bitmask,
                    /* DefaultConstructorMarker */ null)
        }
    }

    /**
     * Writes every key on each call, using the same names fromJson maps from, so the output reads
     * back through this adapter.
     */
    override fun toJson(writer: JsonWriter, value: Message?) {
        if (value == null) {
            // Null input is rejected here; handling null is left to Moshi's nullSafe() wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("messageId")
        stringAdapter.toJson(writer, value.id)
        writer.name("threadId")
        stringAdapter.toJson(writer, value.conversationId)
        writer.name("from")
        senderAdapter.toJson(writer, value.sender)
        writer.name("objectHash")
        nullableStringAdapter.toJson(writer, value.objectHash)
        writer.name("ingestionDate")
        longAdapter.toJson(writer, value.ingestionTimestamp)
        writer.name("text")
        nullableStringAdapter.toJson(writer, value.encryptedBody)
        writer.name("version")
        stringAdapter.toJson(writer, value.type)
        writer.name("isPrivate")
        nullableBooleanAdapter.toJson(writer, value.isPrivate)
        writer.name("suppressed")
        nullableBooleanAdapter.toJson(writer, value.isSuppressed)
        writer.name("attachments")
        attachmentsAdapter.toJson(writer, value.attachments)
        writer.name("customEntities")
        nullableStringAdapter.toJson(writer, value.encryptedCustomEntities)
        writer.name("encryptedEntities")
        nullableStringAdapter.toJson(writer, value.encryptedEntities)
        writer.name("entities")
        entitiesAdapter.toJson(writer, value.entities)
        writer.endObject()
    }
}
