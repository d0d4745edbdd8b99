/*
 * Converts a Conversation.Room to and from a JSON object with eighteen named fields, using Moshi.
 * fromJson reads keys in any order into local variables and skips unknown keys. It also records in
 * a bit mask whether the scheduledMeeting and streamSubType keys appeared. After the object ends,
 * required fields are checked and the Room is built. When both tracked keys were present it calls
 * the constructor directly; otherwise it uses a defaults constructor found by reflection and
 * cached on the adapter. toJson writes every field back under the same JSON names in a fixed
 * order.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST", "DEPRECATION", "unused")
public class Conversation_RoomJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Conversation.Room>() {
    /**
     * Key names in the order selectName reports them: a key's position here is the index matched
     * in fromJson, so reordering this list means renumbering every when branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name",
            "description", "hidden", "scheduledMeeting", "active", "crossPodRoom",
            "muteStream", "publicRoom", "readOnly", "memberAddUserEnabled", "memberCount",
            "copyDisabled", "discoverable", "requested", "simplified", "userIsOwner",
            "cryptoRotationInfo", "streamSubType")

    /**
     * Non-null String adapter shared by name and description; a JSON null for either makes
     * fromJson throw.
     */
    private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    /**
     * Non-null Boolean adapter used for every required flag, such as hidden, active and readOnly.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(), "isHidden")

    /**
     * Boolean adapter that accepts JSON null, used for scheduledMeeting, muteStream, simplified
     * and userIsOwner, which may stay null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isScheduledMeeting")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "memberCount")

    private val cryptoRotationInfoAdapter: JsonAdapter<Conversation.CryptoRotationInfo?> =
            moshi.adapter(Conversation.CryptoRotationInfo::class.java, emptySet(),
            "cryptoRotationInfo")

    /**
     * Declared nullable, so a JSON null for streamSubType is stored as null rather than rejected.
     */
    private val subtypeAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "subtype")

    @Volatile
    private var cachedConstructor: Constructor<Conversation.Room>? = null

    public override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("Conversation.Room").append(')')
    }

    /**
     * Each key's value goes into its local variable, and a repeated key overwrites the earlier
     * value. Required fields are checked only after endObject, so a missing one is reported
     * through missingProperty. A present but null one fails at once through unexpectedNull.
     */
    public override fun fromJson(reader: JsonReader): Conversation.Room {
        var name: String? = null
        var description: String? = null
        var isHidden: Boolean? = null
        var isScheduledMeeting: Boolean? = null
        var isActive: Boolean? = null
        var isCrossPod: Boolean? = null
        var isMuted: Boolean? = null
        var isPublicRoom: Boolean? = null
        var isReadOnly: Boolean? = null
        var isMemberCanAddOtherMember: Boolean? = null
        var memberCount: Int? = null
        var isCopyDisabled: Boolean? = null
        var isDiscoverable: Boolean? = null
        var isAccessRequested: Boolean? = null
        var isGroup: Boolean? = null
        var isUserOwner: Boolean? = null
        var cryptoRotationInfo: Conversation.CryptoRotationInfo? = null
        var subtype: String? = null
        reader.beginObject()
        // Every bit starts set, and a cleared bit marks a defaulted parameter whose key was read.
        // Only bit 3 (scheduledMeeting) and bit 17 (streamSubType) are ever cleared.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skips the whole value, including nested objects or arrays, so an unknown key
                    // leaves the reader at the next name.
                    reader.skipValue()
                }
                // Required string: a JSON null throws here, naming both the Kotlin property and
                // the JSON key.
                0 -> name = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                        reader)
                1 -> description = nameAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("description", "description", reader)
                2 -> isHidden = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("isHidden", "hidden", reader)
                3 -> {
                    isScheduledMeeting = nullableBooleanAdapter.fromJson(reader)
                    // Clears bit 3 even when the value read is null, so an explicit null counts as
                    // given and is passed on instead of the default.
                    mask0 = mask0 and (8).inv()
                }
                4 -> isActive = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("isActive", "active", reader)
                5 -> isCrossPod = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("isCrossPod", "crossPodRoom", reader)
                // muteStream has no mask bit, so reading it leaves mask0 unchanged and never
                // decides which construction path is taken; the same holds for memberCount,
                // simplified and userIsOwner.
                6 -> isMuted = nullableBooleanAdapter.fromJson(reader)
                7 -> isPublicRoom = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("isPublicRoom", "publicRoom", reader)
                8 -> isReadOnly = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("isReadOnly", "readOnly", reader)
                9 -> isMemberCanAddOtherMember = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("isMemberCanAddOtherMember", "memberAddUserEnabled",
                        reader)
                10 -> memberCount = nullableIntAdapter.fromJson(reader)
                11 -> isCopyDisabled = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("isCopyDisabled", "copyDisabled", reader)
                12 -> isDiscoverable = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("isDiscoverable", "discoverable", reader)
                13 -> isAccessRequested = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("isAccessRequested", "requested", reader)
                14 -> isGroup = nullableBooleanAdapter.fromJson(reader)
                15 -> isUserOwner = nullableBooleanAdapter.fromJson(reader)
                // cryptoRotationInfo is delegated to the nested type's adapter and, like
                // muteStream, has no mask bit.
                16 -> cryptoRotationInfo = cryptoRotationInfoAdapter.fromJson(reader)
                17 -> {
                    subtype = subtypeAdapter.fromJson(reader)
                    // Clears bit 17 (131072 is 1 shl 17), the position of subtype among the
                    // constructor's parameters, just as bit 3 is the position of
                    // isScheduledMeeting.
                    mask0 = mask0 and (131072).inv()
                }
            }
        }
        // Ends the object before any required-field check, so each missingProperty error is raised
        // after the whole object has been read.
        reader.endObject()
        // 0xfffdfff7 is all bits set except bits 3 and 17, which holds only when both
        // scheduledMeeting and streamSubType appeared. Example: JSON with scheduledMeeting but no
        // streamSubType leaves mask0 at 0xfffffff7, so the else branch runs and bit 17 tells the
        // defaults constructor to use subtype's default.
        if (mask0 == 0xfffdfff7.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Conversation.Room(
                    name = name ?: throw Util.missingProperty("name", "name", reader),
                    description = description ?: throw Util.missingProperty("description",
                            "description", reader),
                    isHidden = isHidden ?: throw Util.missingProperty("isHidden", "hidden",
                            reader),
                    isScheduledMeeting = isScheduledMeeting,
                    isActive = isActive ?: throw Util.missingProperty("isActive", "active", reader),
                    isCrossPod = isCrossPod ?: throw Util.missingProperty("isCrossPod",
                            "crossPodRoom", reader),
                    isMuted = isMuted,
                    isPublicRoom = isPublicRoom ?: throw Util.missingProperty("isPublicRoom",
                            "publicRoom", reader),
                    isReadOnly = isReadOnly ?: throw Util.missingProperty("isReadOnly", "readOnly",
                            reader),
                    isMemberCanAddOtherMember = isMemberCanAddOtherMember ?: throw
                            Util.missingProperty("isMemberCanAddOtherMember", "memberAddUserEnabled",
                            reader),
                    memberCount = memberCount,
                    isCopyDisabled = isCopyDisabled ?: throw
                            Util.missingProperty("isCopyDisabled", "copyDisabled", reader),
                    isDiscoverable = isDiscoverable ?: throw
                            Util.missingProperty("isDiscoverable", "discoverable", reader),
                    isAccessRequested = isAccessRequested ?: throw
                            Util.missingProperty("isAccessRequested", "requested", reader),
                    isGroup = isGroup,
                    isUserOwner = isUserOwner,
                    cryptoRotationInfo = cryptoRotationInfo,
                    subtype = subtype
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            var localConstructor = cachedConstructor
            // The first use looks the constructor up; two threads arriving together may both look
            // it up, and the last store wins.
            if (localConstructor == null) {
                // Parameter types must match Room's constructor in order: primitive boolean for
                // required flags, boxed Boolean and Integer for nullable ones, then the Int mask
                // and the marker class Kotlin appends to defaults constructors. Adding, removing
                // or retyping a Room parameter without updating this list makes the lookup throw
                // NoSuchMethodException.
                localConstructor = Conversation.Room::class.java.getDeclaredConstructor(
                        String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                        Boolean::class.javaObjectType, Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType,
                        Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType, Int::class.javaObjectType,
                        Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType,
                        Boolean::class.javaObjectType, Conversation.CryptoRotationInfo::class.java,
                        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.cachedConstructor = localConstructor
            }
            // Arguments follow the same order as the lookup above; mask0 tells the constructor
            // which parameters to replace with their defaults, and the marker argument is passed
            // as null.
            return localConstructor.newInstance(
                    name ?: throw Util.missingProperty("name", "name", reader),
                    description ?: throw Util.missingProperty("description", "description", reader),
                    isHidden ?: throw Util.missingProperty("isHidden", "hidden", reader),
                    isScheduledMeeting,
                    isActive ?: throw Util.missingProperty("isActive", "active", reader),
                    isCrossPod ?: throw Util.missingProperty("isCrossPod", "crossPodRoom", reader),
                    isMuted,
                    isPublicRoom ?: throw Util.missingProperty("isPublicRoom", "publicRoom",
                        reader),
                    isReadOnly ?: throw Util.missingProperty("isReadOnly", "readOnly", reader),
                    isMemberCanAddOtherMember ?: throw
                            Util.missingProperty("isMemberCanAddOtherMember",
                            "memberAddUserEnabled", reader),
                    memberCount,
                    isCopyDisabled ?: throw Util.missingProperty("isCopyDisabled", "copyDisabled",
                            reader),
                    isDiscoverable ?: throw Util.missingProperty("isDiscoverable", "discoverable",
                            reader),
                    isAccessRequested ?: throw Util.missingProperty("isAccessRequested",
                            "requested", reader),
                    isGroup,
                    isUserOwner,
                    cryptoRotationInfo,
                    subtype,
                    mask0,
                    /* DefaultConstructorMarker */ null,
            )
        }
    }

    /**
     * Writes all eighteen keys in options order, each through the same adapter that reads it.
     * Whether a null nullable field appears as JSON null or is dropped depends on the writer's
     * serializeNulls setting.
     */
    public override fun toJson(writer: JsonWriter, value_: Conversation.Room?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("name")
        nameAdapter.toJson(writer, value_.name)
        writer.name("description")
        nameAdapter.toJson(writer, value_.description)
        writer.name("hidden")
        booleanAdapter.toJson(writer, value_.isHidden)
        writer.name("scheduledMeeting")
        nullableBooleanAdapter.toJson(writer, value_.isScheduledMeeting)
        writer.name("active")
        booleanAdapter.toJson(writer, value_.isActive)
        writer.name("crossPodRoom")
        booleanAdapter.toJson(writer, value_.isCrossPod)
        writer.name("muteStream")
        nullableBooleanAdapter.toJson(writer, value_.isMuted)
        writer.name("publicRoom")
        booleanAdapter.toJson(writer, value_.isPublicRoom)
        writer.name("readOnly")
        booleanAdapter.toJson(writer, value_.isReadOnly)
        writer.name("memberAddUserEnabled")
        booleanAdapter.toJson(writer, value_.isMemberCanAddOtherMember)
        writer.name("memberCount")
        nullableIntAdapter.toJson(writer, value_.memberCount)
        writer.name("copyDisabled")
        booleanAdapter.toJson(writer, value_.isCopyDisabled)
        writer.name("discoverable")
        booleanAdapter.toJson(writer, value_.isDiscoverable)
        writer.name("requested")
        booleanAdapter.toJson(writer, value_.isAccessRequested)
        writer.name("simplified")
        nullableBooleanAdapter.toJson(writer, value_.isGroup)
        writer.name("userIsOwner")
        nullableBooleanAdapter.toJson(writer, value_.isUserOwner)
        writer.name("cryptoRotationInfo")
        cryptoRotationInfoAdapter.toJson(writer, value_.cryptoRotationInfo)
        writer.name("streamSubType")
        subtypeAdapter.toJson(writer, value_.subtype)
        writer.endObject()
    }
}
