/*
 * Stores Conversation.Type as its constant name for Room and turns that text back into the enum,
 * with null mapping to null.
 */
package com.torrotra.modules.database.converter

import androidx.room.TypeConverter
import com.torrotra.modules.domain.Conversation
import com.torrotra.modules.logging.Log

class ConversationTypeConverter {
    @TypeConverter
    fun fromConversationType(type: Conversation.Type?): String? {
        return type?.name
    }

    @TypeConverter
    fun toConversationType(value: String?): Conversation.Type? {
        return try {
            // valueOf matches case exactly; any stored text that is not a current constant name
            // throws, and the catch below turns that into a logged null.
            value?.let { Conversation.Type.valueOf(it) }
        } catch (error: IllegalArgumentException) {
            Log.e(error, "Error while converting conversation type '$value'")
            null
        }
    }
}
