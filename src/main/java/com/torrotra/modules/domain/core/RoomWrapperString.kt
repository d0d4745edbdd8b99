/*
 * Stores an optional String or Error in Room form. The embedded error fields go into the columns
 * error_message and error_code.
 */
package com.torrotra.modules.domain.core

import androidx.room.ColumnInfo
import androidx.room.Embedded

data class RoomWrapperString(
    @ColumnInfo(name = "value")
    override val optionalValue: String?,
    @Embedded(prefix = "error_")
    override val optionalError: Error?
): TriedInterface<String, Error>
