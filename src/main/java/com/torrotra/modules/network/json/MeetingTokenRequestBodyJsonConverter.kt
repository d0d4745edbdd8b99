package com.torrotra.modules.network.json

import com.squareup.moshi.JsonReader
import com.torrotra.modules.network.domain.MeetingTokenRequestBody
import com.torrotra.modules.network.domain.MeetingTokenRequestBodyJsonAdapter

/**
 * Data class, so two converters holding equal adapters compare equal. Each method hands its input
 * straight to the generated adapter.
 */
internal data class MeetingTokenRequestBodyJsonConverter(
    val meetingTokenRequestBodyJsonAdapter: MeetingTokenRequestBodyJsonAdapter
) : BaseMoshiJsonConverter<MeetingTokenRequestBody>() {

    /**
     * The adapter call runs synchronously, so nothing in this body suspends.
     */
    override suspend fun toJson(input: MeetingTokenRequestBody): String {
        return meetingTokenRequestBodyJsonAdapter.toJson(input)
    }

    override fun fromJson(inputStreamReader: JsonReader): MeetingTokenRequestBody {
        val payload = meetingTokenRequestBodyJsonAdapter.fromJson(inputStreamReader)

        return payload
    }

    /**
     * Declared nullable, unlike the reader overload, so callers must handle a null result.
     */
    override fun fromJson(input: String): MeetingTokenRequestBody? {
        val payload = meetingTokenRequestBodyJsonAdapter.fromJson(input)


        return payload
    }
}
