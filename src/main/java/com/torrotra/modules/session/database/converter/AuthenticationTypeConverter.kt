/*
 * Stores AuthenticationType values as their enum constant name and parses them back; null passes
 * through as null in both directions.
 */
package com.torrotra.modules.session.database.converter

import androidx.room.TypeConverter

import com.torrotra.modules.logging.Log
import com.torrotra.modules.session.domain.AuthenticationType

class AuthenticationTypeConverter {

    @TypeConverter
    fun fromAuthenticationType(type: AuthenticationType?) = type?.name

    @TypeConverter
    fun toAuthenticationType(type: String?) = type?.let {
        try {
            // An unrecognised stored name is logged and read as null rather than throwing.
            AuthenticationType.valueOf(it)
        } catch (cause: IllegalArgumentException) {
            Log.e(cause, "Error while converting conversation type '$type'")
            null
        }
    }
}
