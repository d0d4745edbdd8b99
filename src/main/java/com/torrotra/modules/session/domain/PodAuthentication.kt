/*
 * Maps the Room table pod_authentication, which holds a current pod session key and anti-CSRF
 * token plus an optional pending pair. Every column name is prefixed with the table name, and
 * lastUpdateDateTime satisfies LastUpdate.
 */
package com.torrotra.modules.session.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.torrotra.modules.domain.core.LastUpdate
import com.torrotra.modules.domain.core.SingleInstanceIdEntity
import java.time.OffsetDateTime

/**
 * The pending fields default to null, so a row can be built from only the timestamp, key and
 * token.
 */
@Entity(tableName = "pod_authentication")
data class PodAuthentication(
    @ColumnInfo(name = "pod_authentication_last_update_datetime")
    override val lastUpdateDateTime: OffsetDateTime,
    @ColumnInfo(name = "pod_authentication_pod_session_key")
    val podSessionKey: String,
    @ColumnInfo(name = "pod_authentication_pod_anti_csrf_token")
    val podAntiCsrfToken: String,
    @ColumnInfo(name = "pod_authentication_pending_pod_session_key")
    val pendingPodSessionKey: String? = null,
    @ColumnInfo(name = "pod_authentication_pending_pod_anti_csrf_token")
    val pendingPodAntiCsrfToken: String? = null
) : SingleInstanceIdEntity(), LastUpdate
