/*
 * Converts MeetingToken lists to and from JSON through one injected Moshi list adapter,
 * implementing the three hooks of BaseMoshiJsonConverter.
 */
package com.torrotra.modules.network.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.torrotra.modules.network.domain.MeetingToken

data class MeetingTokenJsonConverter(
    val meetingTokenJsonAdapter: JsonAdapter<List<MeetingToken>>
) : BaseMoshiJsonConverter<List<MeetingToken>>() {

    override suspend fun List<MeetingToken>.toJson(): String {
        return meetingTokenJsonAdapter.toJson(this)
    }

    override fun JsonReader.fromJson(): List<MeetingToken> {
        // A null from the adapter becomes an empty list, so parsing from a reader never returns
        // null.
        val payload = meetingTokenJsonAdapter.fromJson(this)
            ?: emptyList()

        return payload
    }

    override fun String.fromJson(): List<MeetingToken>? {
        val payload = meetingTokenJsonAdapter.fromJson(this)

        return payload
    }
}
