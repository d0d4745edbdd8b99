/*
 * Holds the meeting configuration as a Room row: conference and session size limits, a last-update
 * timestamp, and two token type choices. mobileTokenType and tokenType are ignored by Room and
 * stored through embedded wrappers derived from them at construction. Room loads a row through the
 * secondary constructor, which converts the wrappers back with toTried. The companion invoke fills
 * in defaults for everything except the timestamp.
 */
package com.torrotra.modules.entitlement.domain

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Ignore
import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.LastUpdate
import com.torrotra.modules.domain.core.SingleInstanceIdEntity
import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.domain.core.TriedInterface
import java.time.OffsetDateTime

@Entity(tableName = "meeting_setting")
data class MeetingSetting(
        @ColumnInfo(name = "meeting_setting_last_update_datetime")
        override val lastUpdateDateTime: OffsetDateTime,

        @ColumnInfo(name = "meeting_setting_max_conference_size")
        val maxConferenceSize: Int,
        @ColumnInfo(name = "meeting_setting_max_session_size")
        val maxSessionSize: Int,

        @Ignore val mobileTokenType: Tried<MobileTokenType, Error>,
        @Ignore val tokenType: Tried<TokenType, Error>
): SingleInstanceIdEntity(), LastUpdate {

        /**
         * Derived from mobileTokenType on every construction. Its value column becomes
         * meeting_setting_room_wrapper_mobile_token_type_value, and the error fields take the
         * ..._mobile_token_type_error_ prefix.
         */
        @Embedded(prefix = "meeting_setting_room_wrapper_mobile_token_type_")
        val internalRoomWrapperMobileTokenType = RoomWrapperMobileTokenType(mobileTokenType.optionalValue, mobileTokenType.optionalError)

        /**
         * Mirrors tokenType under a separate prefix, so the value and error columns of the two
         * wrappers do not collide.
         */
        @Embedded(prefix = "meeting_setting_room_wrapper_token_type_")
        val internalRoomWrapperTokenType = RoomWrapperTokenType(tokenType.optionalValue, tokenType.optionalError)

        /**
         * Used when loading a row: the wrappers are converted to Tried before delegating, and the
         * primary constructor then rebuilds the wrapper fields from those values.
         */
        constructor(
                lastUpdateDateTime: OffsetDateTime,
                maxConferenceSize: Int,
                maxSessionSize: Int,
                internalRoomWrapperMobileTokenType: RoomWrapperMobileTokenType,
                internalRoomWrapperTokenType: RoomWrapperTokenType
        ) : this(
                lastUpdateDateTime,
                maxConferenceSize,
                maxSessionSize,
                internalRoomWrapperMobileTokenType.toTried(),
                internalRoomWrapperTokenType.toTried()
        )

        /**
         * Example: MeetingSetting(now) gives size limits of 0 and 0 and both token types as RTC
         * with no error. Each argument that is passed replaces only its own default.
         */
        companion object {
        // Builds a new setting from wrapper values, falling back to defaults for missing ones
        operator fun invoke(
                lastUpdateDateTime: OffsetDateTime,
                maxConferenceSize: Int? = null,
                maxSessionSize: Int? = null,
                internalRoomWrapperMobileTokenType: RoomWrapperMobileTokenType? = null,
                internalRoomWrapperTokenType: RoomWrapperTokenType? = null
        ): MeetingSetting = MeetingSetting(
                lastUpdateDateTime,
                maxConferenceSize ?: 0,
                maxSessionSize ?: 0,
                internalRoomWrapperMobileTokenType ?: RoomWrapperMobileTokenType(MobileTokenType.RTC, null),
                internalRoomWrapperTokenType ?: RoomWrapperTokenType(TokenType.RTC, null)
        )
        }

        /**
         * A nullable value plus a nullable embedded error, so a stored row can hold a value, an
         * Error or neither in its columns.
         */
        data class RoomWrapperMobileTokenType(
                @ColumnInfo(name = "value")
                override val optionalValue: MobileTokenType?,

                @Embedded(prefix = "error_")
                override val optionalError: Error?
        ): TriedInterface<MobileTokenType, Error>
        data class RoomWrapperTokenType(
                @ColumnInfo(name = "value")
                override val optionalValue: TokenType?,

                @Embedded(prefix = "error_")
                override val optionalError: Error?
        ): TriedInterface<TokenType, Error>

        /**
         * Stored in the mobile token wrapper's value column. invoke defaults it to RTC.
         */
        enum class MobileTokenType {
                COMMON, RTC
        }
        /**
         * Stored in the token type wrapper's value column. invoke also defaults it to RTC.
         */
        enum class TokenType {
                COMMON, RTC
        }
}
