/*
 * Persists a trusted device token and the time it was last updated as a Room entity in
 * trusted_device_authentication.
 */
package com.torrotra.modules.session.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.torrotra.modules.domain.core.LastUpdate
import com.torrotra.modules.domain.core.SingleInstanceIdEntity
import java.time.OffsetDateTime

/**
 * Room can store the OffsetDateTime column only through a type converter, as with the other
 * entities.
 */
@Entity(tableName = "trusted_device_authentication")
data class TrustedDeviceAuthentication(
    @ColumnInfo(name = "trusted_device_authentication_last_update_datetime")
    override val lastUpdateDateTime: OffsetDateTime,
    @ColumnInfo(name = "trusted_device_authentication_trusted_device_token")
    val trustedDeviceToken: String
) : SingleInstanceIdEntity(), LastUpdate
