/*
 * Serializes and parses MeetingTokenRequestBody through the injected
 * MeetingTokenRequestBodyJsonAdapter, implementing the hooks of BaseMoshiJsonConverter. As a data
 * class, two converters are equal when their adapters are equal.
 */
package com.torrotra.modules.network.json

import com.squareup.moshi.JsonReader
import com.torrotra.modules.network.domain.MeetingTokenRequestBody
import com.torrotra.modules.network.domain.MeetingTokenRequestBodyJsonAdapter

data class MeetingTokenRequestBodyJsonConverter(
    val meetingTokenRequestBodyJsonAdapter: MeetingTokenRequestBodyJsonAdapter
) : BaseMoshiJsonConverter<MeetingTokenRequestBody>() {

    override suspend fun MeetingTokenRequestBody.toJson(): String {
        return meetingTokenRequestBodyJsonAdapter.toJson(this)
    }

    /**
     * Returns the adapter's reader result as it is, with no empty default, unlike the list
     * converters.
     */
    override fun JsonReader.fromJson(): MeetingTokenRequestBody {
        val payload = meetingTokenRequestBodyJsonAdapter.fromJson(this)

        return payload
    }

    override fun String.fromJson(): MeetingTokenRequestBody? {
        val payload = meetingTokenRequestBodyJsonAdapter.fromJson(this)


        return payload
    }
}
