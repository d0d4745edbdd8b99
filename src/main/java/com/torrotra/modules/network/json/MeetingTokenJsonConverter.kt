package com.torrotra.modules.network.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.torrotra.modules.network.domain.MeetingToken

/**
 * Both overloads read a list of meeting tokens. When the JSON is null, the reader overload returns
 * an empty list and the string overload returns null.
 */
internal data class MeetingTokenJsonConverter(
    val meetingTokenJsonAdapter: JsonAdapter<List<MeetingToken>>
) : BaseMoshiJsonConverter<List<MeetingToken>>() {

    override suspend fun toJson(input: List<MeetingToken>): String {
        return meetingTokenJsonAdapter.toJson(input)
    }

    /**
     * A JSON null read from the stream becomes an empty list, so this overload never returns null.
     */
    override fun fromJson(inputStreamReader: JsonReader): List<MeetingToken> {
        val payload = meetingTokenJsonAdapter.fromJson(inputStreamReader)
            ?: emptyList()

        return payload
    }

    override fun fromJson(input: String): List<MeetingToken>? {
        val payload = meetingTokenJsonAdapter.fromJson(input)

        return payload
    }
}
