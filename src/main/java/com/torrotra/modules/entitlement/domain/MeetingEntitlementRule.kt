/*
 * Persists an entitlement rule in Room, exposing its action and type as Tried results that may
 * carry a value or an Error. Room cannot map the Tried fields, so they are ignored and mirrored
 * into two embedded wrapper objects built at construction. Room reads rows back through the
 * secondary constructor, which rebuilds each Tried from its wrapper with toTried. The tenant id
 * and sub type are plain columns, and an id left at 0 is generated by Room on insert.
 */
package com.torrotra.modules.entitlement.domain

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.IdEntity
import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.domain.core.TriedInterface

@Entity(tableName = "meeting_entitlement_rule")
data class MeetingEntitlementRule(
        @PrimaryKey(autoGenerate = true)
        @ColumnInfo(name = "meeting_entitlement_rule_id")
        override val id: Long = 0L,

        @Ignore val action: Tried<Action, Error>,
        @Ignore val type: Tried<Type, Error>,

        @ColumnInfo(name = "meeting_entitlement_rule_room_creator_tenant_id")
        val roomCreatorTenantId: Long,
        @ColumnInfo(name = "meeting_entitlement_rule_room_sub_type")
        val roomSubType: String?
): IdEntity {

        /**
         * Set from action whenever any constructor runs, so the stored columns always follow the
         * current Tried. Its value goes to meeting_entitlement_rule_room_wrapper_action_value and
         * the error fields take the ..._action_error_ prefix.
         */
        @Embedded(prefix = "meeting_entitlement_rule_room_wrapper_action_")
        val internalRoomWrapperAction = RoomWrapperAction(action.optionalValue, action.optionalError)

        /**
         * Mirrors type under its own prefix, so its value and error columns do not clash with the
         * action wrapper's identically named fields.
         */
        @Embedded(prefix = "meeting_entitlement_rule_room_wrapper_type_")
        val internalRoomWrapperType = RoomWrapperType(type.optionalValue, type.optionalError)

        /**
         * The path Room uses when loading a row: both wrappers become Tried values before
         * delegating, and the primary constructor then rebuilds the wrapper fields from those
         * values.
         */
        constructor(
                id: Long = 0L,
                internalRoomWrapperAction: RoomWrapperAction,
                internalRoomWrapperType: RoomWrapperType,
                roomCreatorTenantId: Long,
                roomSubType: String?
        ) : this(
                id,
                internalRoomWrapperAction.toTried(),
                internalRoomWrapperType.toTried(),
                roomCreatorTenantId,
                roomSubType
        )

        // Builds a new rule from wrapper values, falling back to defaults for missing ones
        operator fun invoke(
                id: Long = 0L,
                internalRoomWrapperAction: RoomWrapperAction? = null,
                internalRoomWrapperType: RoomWrapperType? = null,
                roomCreatorTenantId: Long? = null,
                roomSubType: String? = null
        ): MeetingEntitlementRule = MeetingEntitlementRule(
                id,
                internalRoomWrapperAction ?: RoomWrapperAction(Action.QUERY, null),
                internalRoomWrapperType ?: RoomWrapperType(Type.ROOM_SUBTYPE, null),
                roomCreatorTenantId ?: 0L,
                roomSubType
        )

        /**
         * Row shape for one Tried: a nullable value column plus a nullable embedded error, so a
         * stored row may leave either side empty.
         */
        data class RoomWrapperAction(
                @ColumnInfo(name = "value")
                override val optionalValue: Action?,

                @Embedded(prefix = "error_")
                override val optionalError: Error?
        ): TriedInterface<Action, Error>
        data class RoomWrapperType(
                @ColumnInfo(name = "value")
                override val optionalValue: Type?,

                @Embedded(prefix = "error_")
                override val optionalError: Error?
        ): TriedInterface<Type, Error>

        /**
         * Stored in the action wrapper's value column.
         */
        enum class Action {
                QUERY, USE_OPEN
        }

        enum class Type {
                ROOM_CREATOR_TENANT_ID, ROOM_SUBTYPE
        }

}
