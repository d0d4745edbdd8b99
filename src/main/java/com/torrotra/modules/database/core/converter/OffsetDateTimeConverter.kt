/*
 * Room type converter that stores OffsetDateTime values as ISO_OFFSET_DATE_TIME text and reads
 * them back. A null value stays null in both directions.
 */
package com.torrotra.modules.database.core.converter

import androidx.room.TypeConverter
import com.torrotra.modules.logging.Log
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

class OffsetDateTimeConverter {

    companion object {
        private val formatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME
    }

    @TypeConverter
    fun fromOffsetDateTime(time: OffsetDateTime?): String? {
        return time?.format(formatter)
    }

    @TypeConverter
    fun toOffsetDateTime(value: String?): OffsetDateTime? {
        // A non-null string that fails to parse is logged and turned into null, so a bad stored
        // value does not throw during a query.
        return try {
            value?.let {
                // This return leaves the function directly with the parsed value. A null input
                // skips let and yields null.
                return formatter.parse(it, OffsetDateTime::from)
            }
        } catch (exception: DateTimeParseException) {
            Log.e(exception, "Error while converting datetime '$value'")
            null
        }
    }

}
