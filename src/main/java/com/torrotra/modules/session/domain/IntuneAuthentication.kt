package com.torrotra.modules.session.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.torrotra.modules.domain.core.LastUpdate
import com.torrotra.modules.domain.core.SingleInstanceIdEntity
import java.time.OffsetDateTime

/**
 * Entity representing the Intune authentication information.
 *
 * @property lastUpdateDateTime Object used to store the entity model last update datetime information.
 * @property msalToken Object used to store the Intune authentication MSAL token information.
 **/
@Entity(
    tableName = "intune_authentication"
)
/**
 * The MSAL token is a non-null String, so an absent token cannot be stored as null. Changing a
 * column name needs a Room migration.
 */
data class IntuneAuthentication(
    @ColumnInfo(name = "intune_authentication_last_update_datetime")
    override val lastUpdateDateTime: OffsetDateTime,
    @ColumnInfo(name = "intune_authentication_msal_token")
    val msalToken: String
) : SingleInstanceIdEntity(), LastUpdate
