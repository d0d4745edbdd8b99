/*
 * Maps ErrorCode to its constant name for storage and back, returning null both for a null column
 * and for a name with no matching constant.
 */
package com.torrotra.modules.database.converter

import androidx.room.TypeConverter
import com.torrotra.modules.domain.core.ErrorCode
import com.torrotra.modules.logging.Log

class ErrorCodeConverter {
    @TypeConverter
    fun fromErrorCode(code: ErrorCode?): String? {
        // Because the name is stored, renaming an ErrorCode constant orphans existing rows, which
        // then read back as null.
        return code?.name
    }

    @TypeConverter
    fun toErrorCode(value: String?): ErrorCode? {
        return try {
            value?.let { ErrorCode.valueOf(it) }
        } catch (error: IllegalArgumentException) {
            Log.e(error, "Error while converting message maestro type '$value'")
            null
        }
    }
}
