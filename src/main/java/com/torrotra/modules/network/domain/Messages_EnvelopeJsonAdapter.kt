/*
 * Converts Messages.Envelope to and from a JSON object with keys message, messageDeliveryStatus
 * and isRead, each value handled by a Moshi adapter built once per instance. fromJson collects the
 * keys in any order and tracks in a bit mask which optional keys appeared. It then builds the
 * object through the plain constructor or a cached reflective defaults constructor. toJson writes
 * all three keys in a fixed order.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Messages_EnvelopeJsonAdapter(moshi: Moshi) : JsonAdapter<Messages.Envelope>() {
    private val options: JsonReader.Options = JsonReader.Options.of("message",
        "messageDeliveryStatus", "isRead")

    private val messageAdapter: JsonAdapter<Message> = moshi.adapter<Message>(Message::class.java,
        emptySet(), "message")

    private val messageStateAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "messageState")

    private val isReadAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaObjectType,
        emptySet(), "isRead")

    /**
     * Volatile cache for the reflective constructor lookup; concurrent first calls may each look
     * it up, and either result works.
     */
    @Volatile
    private var constructorRef: Constructor<Messages.Envelope>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Messages.Envelope)"

    override fun fromJson(reader: JsonReader): Messages.Envelope {
        reader.beginObject()
        var message: Message? = null
        // Set bits mean absent keys: reading messageDeliveryStatus clears the bit worth 2 and
        // reading isRead clears the bit worth 4, even when the value is JSON null.
        var mask0 = -1
        var messageState: String? = null
        var isRead: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    message = messageAdapter.fromJson(reader)
                    if (message == null) {
                        throw Util.unexpectedNull("message", "message",
                            reader)
                    }
                }
                1 -> {
                    messageState = messageStateAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    isRead = isReadAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF9 is all bits except 2 and 4, so both optional keys were present; with only
        // isRead read, the mask is 0xFFFFFFFB and control goes on to the defaults constructor.
        if (mask0 == 0xFFFFFFF9.toInt()) {
            if (message == null) {
                throw Util.missingProperty("message", "message",
                    reader)
            } else {
                return Messages.Envelope(message, messageState, isRead)
            }
        }
        // Kotlin's synthetic constructor takes the mask and a marker, and gives every parameter
        // whose bit is still set its declared default.
        val localConstructor: Constructor<Messages.Envelope>? = this.constructorRef
        val constructor: Constructor<Messages.Envelope> = if (localConstructor == null) {
            val newConstructor: Constructor<Messages.Envelope> =
                Messages.Envelope::class.java.getDeclaredConstructor(Message::class.java,
                    String::class.java, Boolean::class.javaObjectType, Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = newConstructor
            newConstructor
        } else {
            localConstructor
        }
        // A missing message can reach this path as well, so it is checked again before the call.
        return constructor.newInstance(message ?: throw Util.missingProperty("message", "message",
            reader), messageState, isRead, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: Messages.Envelope?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("message")
            messageAdapter.toJson(writer, value_.message)
            writer.name("messageDeliveryStatus")
            messageStateAdapter.toJson(writer, value_.messageState)
            writer.name("isRead")
            isReadAdapter.toJson(writer, value_.isRead)
            writer.endObject()
        }
    }
}
