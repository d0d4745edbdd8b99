package com.torrotra.modules.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.torrotra.modules.domain.core.LastUpdate
import com.torrotra.modules.domain.core.SingleInstanceIdEntity
import java.time.OffsetDateTime

/**
 * The single key that tags are tokenized and decrypted with.
 */
@Entity(tableName = "entity_key", primaryKeys = ["id"])
data class EntityKey(
    @ColumnInfo(name = "entity_key_last_update_datetime") override val lastUpdateDateTime: OffsetDateTime,
    @ColumnInfo(name = "entity_key_value") val value: String
) : SingleInstanceIdEntity(), LastUpdate
