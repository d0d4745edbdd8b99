package com.torrotra.modules.network.json

import com.squareup.moshi.JsonReader
import com.torrotra.modules.network.domain.MuteConversationRequestBody
import com.torrotra.modules.network.domain.MuteConversationRequestBodyJsonAdapter

/**
 * Data class, so two converters holding equal adapters compare equal. Each method hands its input
 * to the generated adapter.
 */
internal data class MuteConversationRequestBodyJsonConverter(
    val muteConversationRequestBodyJsonAdapter: MuteConversationRequestBodyJsonAdapter
) : BaseMoshiJsonConverter<MuteConversationRequestBody>() {

    /**
     * The adapter call runs synchronously, so nothing in this body suspends.
     */
    override suspend fun toJson(input: MuteConversationRequestBody): String {
        return muteConversationRequestBodyJsonAdapter.toJson(input)
    }

    override fun fromJson(inputStreamReader: JsonReader): MuteConversationRequestBody {
        val payload = muteConversationRequestBodyJsonAdapter.fromJson(inputStreamReader)
        return payload
    }

    /**
     * The return type is nullable, so callers must handle null.
     */
    override fun fromJson(input: String): MuteConversationRequestBody? {
        val payload = muteConversationRequestBodyJsonAdapter.fromJson(input)

        return payload
    }
}
