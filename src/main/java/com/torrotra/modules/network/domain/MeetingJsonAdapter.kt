/*
 * Converts Meeting to and from JSON with Moshi, using the external key names such as conferenceId
 * rather than the Kotlin property names. Reading walks the object once, matches each key against a
 * fixed options table, and hands the value to a per-type adapter. After the object closes, it
 * checks that all nine fields were seen. Writing emits the nine keys in a fixed order through the
 * same adapters. The adapters are looked up once from the Moshi instance at construction and
 * reused on every call.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MeetingJsonAdapter(moshi: Moshi) : JsonAdapter<Meeting>() {
    /**
     * The key order here is the contract for fromJson: selectName returns the matched key's
     * position, so 0 means conferenceId and 8 means duration. Inserting or reordering a key means
     * renumbering the when branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "conferenceId",
        "conferenceSessionId",
        "initiator",
        "startTime",
        "initiatorScreenshareOnly",
        "isJoined",
        "lastModifiedTime",
        "joinedUsers",
        "duration"
    )

    /**
     * One adapter reads and writes all three string fields: conversationId, meetingSessionId and
     * initiator.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "conversationId"
    )

    /**
     * Shared by startTime, lastModifiedTime and duration; the !! only asserts that Kotlin's Long
     * has a JVM primitive class, which it does.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType!!,
        emptySet(),
        "startTime"
    )

    /**
     * Shared by initiatorScreenshareOnly and isJoined.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!,
        emptySet(),
        "initiatorScreenshareOnly"
    )

    /**
     * The parameterized type keeps the element type, which a bare List class would lose, so Moshi
     * can pick the JoinedUsers adapter for each item.
     */
    private val joinedUsersAdapter: JsonAdapter<List<Meeting.JoinedUsers>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Meeting.JoinedUsers::class.java
        ),
        emptySet(),
        "joinedUsers"
    )

    override fun toString(): String {
        return "GeneratedJsonAdapter(Meeting)"
    }

    /**
     * Each local starts as null, meaning the key has not been seen. A null still left after the
     * loop means the key was absent, while a JSON null is rejected inside the loop, so the two
     * failures give different errors.
     */
    override fun fromJson(reader: JsonReader): Meeting {
        reader.beginObject()
        var conversationId: String? = null
        var meetingSessionId: String? = null
        var initiator: String? = null
        var startTime: Long? = null
        var initiatorScreenshareOnly: Boolean? = null
        var isJoined: Boolean? = null
        var lastModifiedTime: Long? = null
        var joinedUsers: List<Meeting.JoinedUsers>? = null
        var duration: Long? = null
        // Keys may come in any order, and a repeated key overwrites the value read earlier.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    conversationId = stringAdapter.fromJson(reader)
                    // A key that is present with a null value fails here at once rather than later
                    // as a missing key. The error names both the Kotlin property and the JSON key,
                    // for example conversationId and conferenceId.
                    if (conversationId == null) {
                        throw Util.unexpectedNull(
                            "conversationId",
                            "conferenceId",
                            reader
                        )
                    }
                }
                1 -> {
                    meetingSessionId = stringAdapter.fromJson(reader)
                    if (meetingSessionId == null) {
                        throw Util.unexpectedNull(
                            "meetingSessionId",
                            "conferenceSessionId",
                            reader
                        )
                    }
                }
                2 -> {
                    initiator = stringAdapter.fromJson(reader)
                    if (initiator == null) {
                        throw Util.unexpectedNull("initiator", "initiator", reader)
                    }
                }
                3 -> {
                    startTime = longAdapter.fromJson(reader)
                    if (startTime == null) {
                        throw Util.unexpectedNull("startTime", "startTime", reader)
                    }
                }
                4 -> {
                    initiatorScreenshareOnly = booleanAdapter.fromJson(reader)
                    if (initiatorScreenshareOnly == null) {
                        throw Util.unexpectedNull(
                            "initiatorScreenshareOnly",
                            "initiatorScreenshareOnly",
                            reader
                        )
                    }
                }
                5 -> {
                    isJoined = booleanAdapter.fromJson(reader)
                    if (isJoined == null) {
                        throw Util.unexpectedNull("isJoined", "isJoined", reader)
                    }
                }
                6 -> {
                    lastModifiedTime = longAdapter.fromJson(reader)
                    if (lastModifiedTime == null) {
                        throw Util.unexpectedNull(
                            "lastModifiedTime",
                            "lastModifiedTime",
                            reader
                        )
                    }
                }
                7 -> {
                    joinedUsers = joinedUsersAdapter.fromJson(reader)
                    if (joinedUsers == null) {
                        throw Util.unexpectedNull(
                            "joinedUsers",
                            "joinedUsers",
                            reader
                        )
                    }
                }
                8 -> {
                    duration = longAdapter.fromJson(reader)
                    if (duration == null) {
                        throw Util.unexpectedNull("duration", "duration", reader)
                    }
                }
                -1 -> {
                    // For an unknown name, selectName returns -1 without consuming it, so the name
                    // and then its value must both be skipped to reach the next key. Unknown keys
                    // are ignored rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in declaration order, so when several keys are absent only the first is
        // reported; with both conferenceId and duration missing, the error names conferenceId.
        if (conversationId == null) {
            throw Util.missingProperty("conversationId", "conferenceId", reader)
        }
        if (meetingSessionId == null) {
            throw Util.missingProperty(
                "meetingSessionId",
                "conferenceSessionId",
                reader
            )
        }
        if (initiator == null) {
            throw Util.missingProperty("initiator", "initiator", reader)
        }
        if (startTime == null) {
            throw Util.missingProperty("startTime", "startTime", reader)
        }
        if (initiatorScreenshareOnly == null) {
            throw Util.missingProperty(
                "initiatorScreenshareOnly",
                "initiatorScreenshareOnly",
                reader
            )
        }
        if (isJoined == null) {
            throw Util.missingProperty("isJoined", "isJoined", reader)
        }
        if (lastModifiedTime == null) {
            throw Util.missingProperty(
                "lastModifiedTime",
                "lastModifiedTime",
                reader
            )
        }
        if (joinedUsers == null) {
            throw Util.missingProperty("joinedUsers", "joinedUsers", reader)
        }
        if (duration == null) {
            throw Util.missingProperty("duration", "duration", reader)
        }
        return Meeting(
            conversationId = conversationId,
            meetingSessionId = meetingSessionId,
            initiator = initiator,
            startTime = startTime,
            initiatorScreenshareOnly = initiatorScreenshareOnly,
            isJoined = isJoined,
            lastModifiedTime = lastModifiedTime,
            joinedUsers = joinedUsers,
            duration = duration
        )
    }

    override fun toJson(writer: JsonWriter, value: Meeting?) {
        // A null Meeting is refused rather than written as JSON null; writing null needs this
        // adapter wrapped with nullSafe().
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Every field is written each time, in the same order as the options table, so output read
        // back through fromJson passes all the missing-key checks.
        writer.beginObject()
        writer.name("conferenceId")
        stringAdapter.toJson(writer, value.conversationId)
        writer.name("conferenceSessionId")
        stringAdapter.toJson(writer, value.meetingSessionId)
        writer.name("initiator")
        stringAdapter.toJson(writer, value.initiator)
        writer.name("startTime")
        longAdapter.toJson(writer, value.startTime)
        writer.name("initiatorScreenshareOnly")
        booleanAdapter.toJson(writer, value.initiatorScreenshareOnly)
        writer.name("isJoined")
        booleanAdapter.toJson(writer, value.isJoined)
        writer.name("lastModifiedTime")
        longAdapter.toJson(writer, value.lastModifiedTime)
        writer.name("joinedUsers")
        joinedUsersAdapter.toJson(writer, value.joinedUsers)
        writer.name("duration")
        longAdapter.toJson(writer, value.duration)
        writer.endObject()
    }
}
