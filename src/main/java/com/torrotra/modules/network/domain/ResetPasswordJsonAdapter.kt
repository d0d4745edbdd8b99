/*
 * Reads and writes ResetPassword as a JSON object with status, userId and message keys. status
 * must be present and non-null, while the other two take whatever the nullable String adapter
 * returns; unknown keys are skipped.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResetPasswordJsonAdapter(moshi: Moshi) : JsonAdapter<ResetPassword>() {
    private val options: JsonReader.Options = JsonReader.Options.of("status", "userId", "message")

    private val statusAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "status")

    /**
     * Nullable String adapter used for both userId and message, on read and on write.
     */
    private val userIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "userId")

    override fun toString(): String = "GeneratedJsonAdapter(ResetPassword)"

    override fun fromJson(reader: JsonReader): ResetPassword {
        reader.beginObject()
        var status: String? = null
        var userId: String? = null
        var message: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    status = statusAdapter.fromJson(reader)
                    // A JSON null for status fails at once as an unexpected null that names
                    // status.
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status", reader)
                    }
                }
                1 -> userId = userIdAdapter.fromJson(reader)
                2 -> message = userIdAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // If the status key never appeared, the local is still null and the error is a missing
        // property; for example, {"userId":"u1"} fails here.
        return ResetPassword(status ?: throw Util.missingProperty("status", "status", reader), userId, message)
    }

    override fun toJson(writer: JsonWriter, value_: ResetPassword?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        statusAdapter.toJson(writer, value_.status)
        writer.name("userId")
        // Null optional values are written as null, which the writer drops unless it is set to
        // serialize nulls.
        userIdAdapter.toJson(writer, value_.userId)
        writer.name("message")
        userIdAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
