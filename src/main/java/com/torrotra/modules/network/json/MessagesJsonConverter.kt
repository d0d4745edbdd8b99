/*
 * Serializes and parses Messages by passing each hook of BaseMoshiJsonConverter to the injected
 * MessagesJsonAdapter.
 */
package com.torrotra.modules.network.json

import com.squareup.moshi.JsonReader
import com.torrotra.modules.network.domain.Messages
import com.torrotra.modules.network.domain.MessagesJsonAdapter

class MessagesJsonConverter(
    val messagesJsonAdapter: MessagesJsonAdapter
) : BaseMoshiJsonConverter<Messages>() {

    /**
     * The base hook is declared suspend, so this can be called only from a coroutine or from
     * another suspend function.
     */
    override suspend fun Messages.toJson(): String {
        return messagesJsonAdapter.toJson(this)
    }

    override fun JsonReader.fromJson(): Messages {
        val payload = messagesJsonAdapter.fromJson(this)

        return payload
    }

    override fun String.fromJson(): Messages? {
        val payload = messagesJsonAdapter.fromJson(this)

        return payload
    }
}
