/*
 * Converts MessageCustomEntity lists to and from JSON with one injected Moshi list adapter, which
 * backs every hook of BaseMoshiJsonConverter.
 */
package com.torrotra.modules.network.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.torrotra.modules.network.domain.MessageCustomEntity

class MessageCustomEntitiesJsonConverter(
    val messageCustomEntitiesJsonAdapter: JsonAdapter<List<MessageCustomEntity>>
) : BaseMoshiJsonConverter<List<MessageCustomEntity>>() {

    override suspend fun List<MessageCustomEntity>.toJson(): String {
        return messageCustomEntitiesJsonAdapter.toJson(this)
    }

    override fun JsonReader.fromJson(): List<MessageCustomEntity> {
        // Falls back to an empty list when the adapter returns null, so the reader path keeps its
        // non-null return type.
        val payload = messageCustomEntitiesJsonAdapter.fromJson(this)
            ?: emptyList()

        return payload
    }

    override fun String.fromJson(): List<MessageCustomEntity>? {
        val payload = messageCustomEntitiesJsonAdapter.fromJson(this)

        return payload
    }
}
