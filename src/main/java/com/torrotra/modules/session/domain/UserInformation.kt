/*
 * Keeps the current user's id and its last update time as a Room entity in user_information.
 */
package com.torrotra.modules.session.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.torrotra.modules.domain.core.LastUpdate
import com.torrotra.modules.domain.core.SingleInstanceIdEntity
import java.time.OffsetDateTime

/**
 * No primary key is declared here, so Room takes it from the SingleInstanceIdEntity superclass,
 * and currentUserId is an ordinary non-null column.
 */
@Entity(tableName = "user_information")
data class UserInformation(
    @ColumnInfo(name = "user_information_last_update_datetime")
    override val lastUpdateDateTime: OffsetDateTime,
    @ColumnInfo(name = "user_information_current_user_id")
    val currentUserId: String
) : SingleInstanceIdEntity(), LastUpdate
