/*
 * Stores an RSA private and public key as strings in the rsa_key table, together with their last
 * update time. No key column is declared here, so the primary key comes from
 * SingleInstanceIdEntity.
 */
package com.torrotra.modules.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.torrotra.modules.domain.core.LastUpdate
import com.torrotra.modules.domain.core.SingleInstanceIdEntity
import java.time.OffsetDateTime

@Entity(tableName = RSA_KEY_TABLE_NAME)
data class RsaKey(
    @ColumnInfo(name = "rsa_key_private_key") val privateKey: String,
    @ColumnInfo(name = "rsa_key_public_key") val publicKey: String,
    @ColumnInfo(name = "rsa_key_last_update_datetime") override val lastUpdateDateTime: OffsetDateTime
) : SingleInstanceIdEntity(), LastUpdate
