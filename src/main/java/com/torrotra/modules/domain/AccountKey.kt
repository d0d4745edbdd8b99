/*
 * Room entity for one account key, keyed by its rotation id. The Tried key is @Ignore; it is saved
 * through an embedded RoomWrapperString that holds the key's optional value and optional error.
 * The secondary constructor rebuilds the Tried from that wrapper.
 */
package com.torrotra.modules.domain

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.LastUpdate
import com.torrotra.modules.domain.core.RoomWrapperString
import com.torrotra.modules.domain.core.Tried

import java.time.OffsetDateTime

const val ACCOUNT_KEY_TABLE_NAME = "account_key"

@Entity(tableName = ACCOUNT_KEY_TABLE_NAME)
data class AccountKey internal constructor(
    @ColumnInfo(name = "account_key_rotation_id", index = false)
    @PrimaryKey(autoGenerate = false)
    val rotationId: Long,
    @ColumnInfo(name = "account_key_last_update_datetime", index = false)
    override val lastUpdateDateTime: OffsetDateTime,
    @Ignore
    val key: Tried<String, Error>
) : LastUpdate {

    /**
     * Derived from key at construction time; its columns take the given prefix.
     */
    @Embedded(prefix = "account_key_room_wrapper_key_")
    val internalRoomWrapperKey = RoomWrapperString(key.optionalValue, key.optionalError)

    /**
     * Its parameters match the stored columns, and it rebuilds key with toTried.
     */
    constructor(
        rotationId: Long,
        lastUpdateDateTime: OffsetDateTime,
        internalRoomWrapperKey: RoomWrapperString
    ) : this(rotationId, lastUpdateDateTime, internalRoomWrapperKey.toTried())
}
