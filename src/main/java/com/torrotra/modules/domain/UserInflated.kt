/*
 * Defines a Room view over the user table that keeps only rows whose pretty-name column is filled.
 * Each row is read back with its local id, remote id, last update time and embedded properties.
 */
package com.torrotra.modules.domain

import androidx.room.ColumnInfo
import androidx.room.DatabaseView
import androidx.room.Embedded
import androidx.room.PrimaryKey
import com.torrotra.modules.domain.core.IdAndRemoteIdEntity
import com.torrotra.modules.domain.core.LastUpdate
import java.time.OffsetDateTime

/**
 * The WHERE column uses the same prefix as the embedded properties, so changing that prefix means
 * changing this SQL too.
 */
@DatabaseView(
    viewName = USER_INFLATED,
    value = """
        SELECT *
        FROM $USER_TABLE_NAME
        WHERE user_room_wrapper_properties_value_pretty_name IS NOT NULL
    """
)
data class UserInflated(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "user_id")
    override val id: Long = 0L,
    @ColumnInfo(name = "user_remote_id")
    override val remoteId: String,
    @ColumnInfo(name = "user_last_update_datetime")
    override val lastUpdateDateTime: OffsetDateTime,
    @Embedded(prefix = "user_room_wrapper_properties_value_")
    val properties: User.Properties
) : IdAndRemoteIdEntity, LastUpdate
