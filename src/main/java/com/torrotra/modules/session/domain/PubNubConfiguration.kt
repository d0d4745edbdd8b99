/*
 * Stores one PubNub channel name and subscribe key as a Room entity in pubnub_configuration, with
 * lastUpdateDateTime satisfying LastUpdate.
 */
package com.torrotra.modules.session.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.torrotra.modules.domain.core.LastUpdate
import com.torrotra.modules.domain.core.SingleInstanceIdEntity
import java.time.OffsetDateTime

/**
 * Both values are non-null with no default, so callers must supply them together with the
 * timestamp.
 */
@Entity(tableName = "pubnub_configuration")
data class PubNubConfiguration(
    @ColumnInfo(name = "pubnub_configuration_last_update_datetime")
    override val lastUpdateDateTime: OffsetDateTime,
    @ColumnInfo(name = "pubnub_configuration_pubnub_channel")
    val pubNubChannel: String,
    @ColumnInfo(name = "pubnub_configuration_pubnub_subscribe_key")
    val pubNubSubscribeKey: String
) : SingleInstanceIdEntity(), LastUpdate
