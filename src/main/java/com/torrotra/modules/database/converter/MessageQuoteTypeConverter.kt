/*
 * Lets Room persist Message.Quote.Type as the constant's name and rebuild the enum from it,
 * keeping null as null on both sides.
 */
package com.torrotra.modules.database.converter

import androidx.room.TypeConverter
import com.torrotra.modules.domain.Message
import com.torrotra.modules.logging.Log

class MessageQuoteTypeConverter {
    @TypeConverter
    fun fromMessageQuoteType(type: Message.Quote.Type?): String? {
        return type?.name
    }

    @TypeConverter
    fun toMessageQuoteType(value: String?): Message.Quote.Type? {
        return try {
            value?.let { Message.Quote.Type.valueOf(it) }
        } catch (error: IllegalArgumentException) {
            // An unrecognised name is logged and becomes null, so the column reads as absent
            // rather than raising an error.
            Log.e(error, "Error while converting message custom entity type '$value'")
            null
        }
    }
}
