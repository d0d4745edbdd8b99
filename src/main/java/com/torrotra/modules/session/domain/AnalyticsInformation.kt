package com.torrotra.modules.session.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.torrotra.modules.domain.core.LastUpdate
import com.torrotra.modules.domain.core.SingleInstanceIdEntity
import java.time.OffsetDateTime

/**
 * Entity representing the analytics information.
 *
 * @property lastUpdateDateTime Object used to store the entity model last update datetime information.
 * @property analyticsAnonymousId Object used to store the anonymous analytics ID information.
 */
@Entity(
    tableName = "analytics_information"
)
/**
 * Column names are given explicitly, so renaming a Kotlin property leaves the schema alone, while
 * changing a name here needs a Room migration.
 */
data class AnalyticsInformation(
    @ColumnInfo(name = "analytics_information_last_update_datetime")
    override val lastUpdateDateTime: OffsetDateTime,
    @ColumnInfo(name = "analytics_information_analytics_anonymous_id")
    val analyticsAnonymousId: String,
) : SingleInstanceIdEntity(), LastUpdate
