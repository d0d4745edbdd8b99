package com.torrotra.modules.session.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.torrotra.modules.domain.core.LastUpdate
import com.torrotra.modules.domain.core.SingleInstanceIdEntity
import java.time.OffsetDateTime

/**
 * Entity representing the Key Manager information.
 *
 * @property lastUpdateDateTime Object used to store the entity model last update datetime information.
 * @property keyManagerBaseUrl Object used to store the key manager base URL information.
 */
@Entity(
    tableName = "key_manager_information"
)
/**
 * The base URL is a plain String, and this class does no URL validation. Changing a column name
 * needs a Room migration.
 */
data class KeyManagerInformation(
    @ColumnInfo(name = "key_manager_information_last_update_datetime")
    override val lastUpdateDateTime: OffsetDateTime,
    @ColumnInfo(name = "key_manager_information_key_manager_base_url")
    val keyManagerBaseUrl: String,
) : SingleInstanceIdEntity(), LastUpdate
