/*
 * Converts MessageState.State to its constant name for Room and parses that name back, yielding
 * null for null or unknown text.
 */
package com.torrotra.modules.database.converter

import androidx.room.TypeConverter
import com.torrotra.modules.domain.MessageState
import com.torrotra.modules.logging.Log

class MessageStateConverter {
    @TypeConverter
    fun fromMessageState(type: MessageState.State?): String? {
        // The stored text is the enum name, not its ordinal, so reordering State constants leaves
        // existing rows readable.
        return type?.name
    }

    @TypeConverter
    fun toMessageState(value: String?): MessageState.State? {
        return try {
            value?.let { MessageState.State.valueOf(it) }
        } catch (error: IllegalArgumentException) {
            Log.e(error, "Error while converting message state '$value'")
            null
        }
    }
}
