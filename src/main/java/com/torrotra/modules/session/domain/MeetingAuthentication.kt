package com.torrotra.modules.session.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.torrotra.modules.domain.core.LastUpdate
import com.torrotra.modules.domain.core.SingleInstanceIdEntity
import java.time.OffsetDateTime

/**
 * Entity representing the Meeting authentication.
 *
 * @property lastUpdateDateTime Object used to store the entity model last update datetime information.
 * @property meetingToken Object used to store the Meeting authentication information token information.
 * @property expirationDateTime Object used to store the Meeting authentication expiration datetime information.
 */
@Entity(
    tableName = "meeting_authentication"
)
/**
 * expirationDateTime is separate from lastUpdateDateTime, so the token's expiry does not follow
 * from when the row was written. Both are non-null OffsetDateTime values.
 */
data class MeetingAuthentication(
    @ColumnInfo(name = "meeting_authentication_last_update_datetime")
    override val lastUpdateDateTime: OffsetDateTime,
    @ColumnInfo(name = "meeting_authentication_meeting_token")
    val meetingToken: String,
    @ColumnInfo(name = "meeting_authentication_expiration_datetime")
    val expirationDateTime: OffsetDateTime,
) : SingleInstanceIdEntity(), LastUpdate
