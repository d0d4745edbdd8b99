package com.torrotra.modules.session.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.torrotra.modules.domain.core.LastUpdate
import com.torrotra.modules.domain.core.SingleInstanceIdEntity
import java.time.OffsetDateTime

/**
 * Entity representing the Firebase authentication information.
 *
 * @property lastUpdateDateTime Object used to store the entity model last update datetime information.
 * @property firebaseCloudMessagingToken Object used to store the Firebase Cloud Messaging token information.
 */
@Entity(
    tableName = "firebase_authentication"
)
/**
 * Both fields are non-null, so an absent token cannot be stored as null. Room needs a registered
 * TypeConverter to persist OffsetDateTime.
 */
data class FirebaseAuthentication(
    @ColumnInfo(name = "firebase_authentication_last_update_datetime")
    override val lastUpdateDateTime: OffsetDateTime,
    @ColumnInfo(name = "firebase_authentication_firebase_cloud_messaging_token")
    val firebaseCloudMessagingToken: String,
) : SingleInstanceIdEntity(), LastUpdate
