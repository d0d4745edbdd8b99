/*
 * Converts Conversation.InstantChat to and from JSON, mapping wire keys such as "active",
 * "crossPod" and "muteStream" onto the isActive, isCrossPod and isMuted properties. Four adapters
 * serve seven keys: a non-null Boolean adapter for the three flags, a boxed Boolean adapter for
 * the mute flag, a List<String> adapter for both name lists, and an adapter for the nested
 * rotation info. fromJson gathers values into locals and calls the constructor directly. toJson
 * writes every key back under the same wire names in a fixed order.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class Conversation_InstantChatJsonAdapter(moshi: Moshi) : JsonAdapter<Conversation.InstantChat>() {
    private val options: JsonReader.Options = JsonReader.Options.of("isHidden", "active",
            "crossPod", "muteStream", "userIds", "userPrettyNames", "cryptoRotationInfo")

    /**
     * Shared by the isHidden, active and crossPod keys.
     */
    private val isHiddenAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(), "isHidden")

    /**
     * Built from the boxed Boolean class, so a JSON null reads as null instead of failing, unlike
     * the adapter above.
     */
    private val isMutedAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isMuted")

    /**
     * Used for both userIds and userPrettyNames; a null list is rejected in fromJson.
     */
    private val userIdsAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "userIds")

    private val cryptoRotationInfoAdapter: JsonAdapter<Conversation.CryptoRotationInfo?> =
            moshi.adapter(Conversation.CryptoRotationInfo::class.java, emptySet(), "cryptoRotationInfo")

    override fun toString(): String {
        return "GeneratedJsonAdapter(Conversation.InstantChat)"
    }

    /**
     * No mask is kept here: the primary constructor is always called, so an absent muteStream or
     * cryptoRotationInfo key simply yields null.
     */
    override fun fromJson(reader: JsonReader): Conversation.InstantChat? {
        var isHidden: Boolean? = null
        var isActive: Boolean? = null
        var isCrossPod: Boolean? = null
        var isMuted: Boolean? = null
        var userIds: List<String>? = null
        var userPrettyNames: List<String>? = null
        var cryptoRotationInfo: Conversation.CryptoRotationInfo? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    isHidden = isHiddenAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isHidden", "isHidden", reader)
                }

                1 -> {
                    // Reads the active key with the shared non-null Boolean adapter, so a JSON
                    // null fails through unexpectedNull naming the property isActive.
                    isActive = isHiddenAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isActive", "active", reader)
                }

                2 -> {
                    isCrossPod = isHiddenAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isCrossPod", "crossPod", reader)
                }

                3 -> {
                    // There is no null check, so both an absent key and an explicit null leave
                    // isMuted null.
                    isMuted = isMutedAdapter.fromJson(reader)
                }

                4 -> {
                    userIds = userIdsAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("userIds", "userIds", reader)
                }

                5 -> {
                    userPrettyNames = userIdsAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("userPrettyNames", "userPrettyNames", reader)
                }

                6 -> {
                    // An absent key and an explicit null both leave this null.
                    cryptoRotationInfo = cryptoRotationInfoAdapter.fromJson(reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Missing required keys are checked in argument order, so with both isHidden and active
        // absent the error names isHidden.
        return Conversation.InstantChat(
                isHidden ?: throw Util.missingProperty("isHidden", "isHidden", reader),
                isActive ?: throw Util.missingProperty("isActive", "active", reader),
                isCrossPod ?: throw Util.missingProperty("isCrossPod", "crossPod", reader),
                isMuted,
                userIds ?: throw Util.missingProperty("userIds", "userIds", reader),
                userPrettyNames ?: throw Util.missingProperty("userPrettyNames", "userPrettyNames", reader),
                cryptoRotationInfo)
    }

    /**
     * Writes all seven keys in the same order as the options list, reusing the shared flag and
     * list adapters.
     */
    override fun toJson(writer: JsonWriter, value: Conversation.InstantChat?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isHidden")
        isHiddenAdapter.toJson(writer, value.isHidden)
        writer.name("active")
        isHiddenAdapter.toJson(writer, value.isActive)
        writer.name("crossPod")
        isHiddenAdapter.toJson(writer, value.isCrossPod)
        writer.name("muteStream")
        isMutedAdapter.toJson(writer, value.isMuted)
        writer.name("userIds")
        userIdsAdapter.toJson(writer, value.userIds)
        writer.name("userPrettyNames")
        userIdsAdapter.toJson(writer, value.userPrettyNames)
        writer.name("cryptoRotationInfo")
        cryptoRotationInfoAdapter.toJson(writer, value.cryptoRotationInfo)
        writer.endObject()
    }
}
