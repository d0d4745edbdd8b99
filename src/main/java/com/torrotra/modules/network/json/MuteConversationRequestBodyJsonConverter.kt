/*
 * Serializes and parses MuteConversationRequestBody through the injected
 * MuteConversationRequestBodyJsonAdapter, implementing the three hooks of BaseMoshiJsonConverter.
 * As a data class, its equals and hashCode depend only on that adapter.
 */
package com.torrotra.modules.network.json

import com.squareup.moshi.JsonReader
import com.torrotra.modules.network.domain.MuteConversationRequestBody
import com.torrotra.modules.network.domain.MuteConversationRequestBodyJsonAdapter

data class MuteConversationRequestBodyJsonConverter(
    val muteConversationRequestBodyJsonAdapter: MuteConversationRequestBodyJsonAdapter
) : BaseMoshiJsonConverter<MuteConversationRequestBody>() {

    override suspend fun MuteConversationRequestBody.toJson(): String {
        return muteConversationRequestBodyJsonAdapter.toJson(this)
    }

    override fun JsonReader.fromJson(): MuteConversationRequestBody {
        val payload = muteConversationRequestBodyJsonAdapter.fromJson(this)
        return payload
    }

    /**
     * Parses a complete JSON string and may return null, while the reader overload has a non-null
     * type.
     */
    override fun String.fromJson(): MuteConversationRequestBody? {
        val payload = muteConversationRequestBodyJsonAdapter.fromJson(this)

        return payload
    }
}
