/*
 * Serializes and parses MessageEntities by passing each BaseMoshiJsonConverter hook to the
 * injected MessageEntitiesJsonAdapter, adding no logic of its own.
 */
package com.torrotra.modules.network.json

import com.squareup.moshi.JsonReader
import com.torrotra.modules.network.domain.MessageEntities
import com.torrotra.modules.network.domain.MessageEntitiesJsonAdapter

class MessageEntitiesJsonConverter(
    val messageEntitiesJsonAdapter: MessageEntitiesJsonAdapter
) : BaseMoshiJsonConverter<MessageEntities>() {

    override suspend fun MessageEntities.toJson(): String {
        return messageEntitiesJsonAdapter.toJson(this)
    }

    /**
     * Unlike the list converters, this supplies no empty default; the adapter's result is returned
     * unchanged.
     */
    override fun JsonReader.fromJson(): MessageEntities {
        val payload = messageEntitiesJsonAdapter.fromJson(this)

        return payload
    }

    override fun String.fromJson(): MessageEntities? {
        val payload = messageEntitiesJsonAdapter.fromJson(this)
        return payload
    }
}
