/*
 * Saves Message.Type as its constant name for Room and restores it by name, with null passing
 * through and unknown names logged.
 */
package com.torrotra.modules.database.converter

import androidx.room.TypeConverter
import com.torrotra.modules.domain.Message
import com.torrotra.modules.logging.Log

class MessageTypeConverter {
    @TypeConverter
    fun fromMessageType(type: Message.Type?): String? {
        return type?.name
    }

    @TypeConverter
    fun toMessageType(value: String?): Message.Type? {
        return try {
            // A null column skips valueOf entirely, so only non-null text that matches no
            // Message.Type constant reaches the catch.
            value?.let { Message.Type.valueOf(it) }
        } catch (error: IllegalArgumentException) {
            Log.e(error, "Error while converting message type '$value'")
            null
        }
    }
}
