/*
 * Defines the Room entity for a user row, keyed by a generated local id and unique by remote id.
 * The user's properties are a Tried holding either a Properties value or an Error. Room ignores
 * that field and instead persists the embedded wrapper built from it. When Room reads a row, it
 * uses the constructor whose parameters match the stored fields, which turns the wrapper back into
 * a Tried. Two other constructors build a user directly, either from an error or from the
 * individual property fields.
 */
package com.torrotra.modules.domain

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.IdAndRemoteIdEntity
import com.torrotra.modules.domain.core.LastUpdate
import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.domain.core.TriedInterface
import java.time.OffsetDateTime

/**
 * The unique index allows at most one row per remote id.
 */
@Entity(
    tableName = "user",
    indices = [Index("user_remote_id", unique = true)],
)
data class User(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "user_id")
    override val id: Long = 0,
    @ColumnInfo(name = "user_remote_id")
    override val remoteId: String,
    @ColumnInfo(name = "user_last_update_datetime")
    override val lastUpdateDateTime: OffsetDateTime,
    @Ignore
    val properties: Tried<Properties, Error>,
) : IdAndRemoteIdEntity, LastUpdate {

    // Room stores the properties through this wrapper, as value and error columns
    @Embedded(prefix = "user_room_wrapper_properties_")
    val internalRoomWrapperProperties = RoomWrapperUserProperties(properties.optionalValue, properties.optionalError)

    /**
     * The parameters match the persisted fields exactly, so Room can build users from rows with
     * this constructor; the primary one cannot serve because its properties parameter is ignored.
     */
    constructor(
        id: Long = 0,
        remoteId: String,
        lastUpdateDateTime: OffsetDateTime,
        internalRoomWrapperProperties: RoomWrapperUserProperties,
    ) : this(
        id,
        remoteId,
        lastUpdateDateTime,
        internalRoomWrapperProperties.toTried()
    )

    /**
     * Wraps the given error as a failed Tried, for users whose properties are known only as an
     * error.
     */
    constructor(
        id: Long = 0,
        remoteId: String,
        lastUpdateDateTime: OffsetDateTime,
        propertiesError: Error,
    ) : this(
        id,
        remoteId,
        lastUpdateDateTime,
        Tried.Failure(propertiesError)
    )

    /**
     * Takes every Properties field flat and wraps them as a successful Tried; the argument order
     * follows the Properties fields.
     */
    constructor(
        id: Long = 0,
        remoteId: String,
        lastUpdateDateTime: OffsetDateTime,
        firstName: String?,
        lastName: String?,
        prettyName: String,
        username: String?,
        avatar: Avatar?,
        email: String?,
        companyName: String?,
        departmentName: String?,
        location: String?,
        title: String?,
        mobilePhoneNumber: String?,
        workPhoneNumber: String?,
        isCrossPod: Boolean?,
        entitlements: Entitlements,
    ) : this(
        id,
        remoteId,
        lastUpdateDateTime,
        Tried.Success(
            Properties(
                firstName,
                lastName,
                prettyName,
                username,
                avatar,
                email,
                companyName,
                departmentName,
                location,
                title,
                mobilePhoneNumber,
                workPhoneNumber,
                isCrossPod,
                entitlements
            )
        )
    )

    /**
     * Exposes the same optional value and error accessors as Tried. Nested prefixes concatenate,
     * so first name lands in user_room_wrapper_properties_value_first_name.
     */
    data class RoomWrapperUserProperties(
        @Embedded(prefix = "value_") override val optionalValue: User.Properties?,
        @Embedded(prefix = "error_") override val optionalError: Error?,
    ) : TriedInterface<Properties, Error>

    data class Properties(
        @ColumnInfo(name = "first_name") val firstName: String?,
        @ColumnInfo(name = "last_name") val lastName: String?,
        @ColumnInfo(name = "pretty_name") val prettyName: String,
        @ColumnInfo(name = "username") val username: String?,
        @Embedded(prefix = "avatar_") val avatar: Avatar?,
        @ColumnInfo(name = "email") val email: String?,
        @ColumnInfo(name = "company_name") val companyName: String?,
        @ColumnInfo(name = "department_name") val departmentName: String?,
        @ColumnInfo(name = "location") val location: String?,
        @ColumnInfo(name = "title") val title: String?,
        @ColumnInfo(name = "mobile_phone_number") val mobilePhoneNumber: String?,
        @ColumnInfo(name = "work_phone_number") val workPhoneNumber: String?,
        @ColumnInfo(name = "is_cross_pod") val isCrossPod: Boolean?,
        @Embedded(prefix = "entitlements_") val entitlements: Entitlements,
    )

    /**
     * Room reads an embedded object back as null when all its columns are null, so an avatar with
     * both URLs null returns as a null avatar.
     */
    data class Avatar(
        @ColumnInfo(name = "default_url") val defaultUrl: String?,
        @ColumnInfo(name = "thumbnail_url") val thumbnailUrl: String?,
    )

    /**
     * fixRoomNullingEmbedded is a non-null stored column, so Entitlements always has one non-null
     * column and is never read back as null, even when both flags are null.
     */
    data class Entitlements(
        @ColumnInfo(name = "fix_room_nulling_embedded") val fixRoomNullingEmbedded: Boolean = true,
        @ColumnInfo(name = "is_external_im_enabled") val isExternalIMEnabled: Boolean?,
        @ColumnInfo(name = "is_external_room_enabled") val isExternalRoomEnabled: Boolean?,
    )
}
