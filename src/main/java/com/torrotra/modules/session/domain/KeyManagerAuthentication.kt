package com.torrotra.modules.session.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.torrotra.modules.domain.core.LastUpdate
import com.torrotra.modules.domain.core.SingleInstanceIdEntity
import java.time.OffsetDateTime

/**
 * Entity representing the Key Manager authentication.
 *
 * @property lastUpdateDateTime Object used to store the entity model last update datetime information.
 * @property keyManagerSessionKey Object used to store the key manager session key information.
 * @property keyManagerAntiCsrfToken Object used to store the key manager anti cross site request forgery token information.
 */
@Entity(
    tableName = "key_manager_authentication"
)
/**
 * The session key and the anti-CSRF token share one row, so they are always written and replaced
 * together. Neither field may be null.
 */
data class KeyManagerAuthentication(
    @ColumnInfo(name = "key_manager_authentication_last_update_datetime")
    override val lastUpdateDateTime: OffsetDateTime,
    @ColumnInfo(name = "key_manager_authentication_key_manager_session_key")
    val keyManagerSessionKey: String,
    @ColumnInfo(name = "key_manager_authentication_key_manager_anti_csrf_token")
    val keyManagerAntiCsrfToken: String,
) : SingleInstanceIdEntity(), LastUpdate
