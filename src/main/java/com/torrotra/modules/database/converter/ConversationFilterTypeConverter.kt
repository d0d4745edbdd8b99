/*
 * Converts ConversationFilter.Type to and from its constant name for Room columns and passes null
 * through unchanged in both directions.
 */
package com.torrotra.modules.database.converter

import androidx.room.TypeConverter
import com.torrotra.modules.domain.ConversationFilter
import com.torrotra.modules.logging.Log

class ConversationFilterTypeConverter {
    @TypeConverter
    fun fromConversationFilterType(type: ConversationFilter.Type?): String? {
        return type?.name
    }

    @TypeConverter
    fun toConversationFilterType(value: String?): ConversationFilter.Type? {
        // A stored name that matches no constant, such as one left behind after a constant is
        // renamed, is logged and read as null instead of failing the query.
        return try {
            value?.let { ConversationFilter.Type.valueOf(it) }
        } catch (error: IllegalArgumentException) {
            Log.e(error, "Error while converting conversation filter type '$value'")
            null
        }
    }
}
