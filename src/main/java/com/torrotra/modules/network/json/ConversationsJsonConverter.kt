/*
 * Converts Conversations using the injected adapter, and the base class supplies stream reading on
 * Dispatchers.default.
 */
package com.torrotra.modules.network.json

import com.squareup.moshi.JsonReader
import com.torrotra.modules.network.domain.Conversations
import com.torrotra.modules.network.domain.ConversationsJsonAdapter

class ConversationsJsonConverter(
    private val conversationsJsonAdapter: ConversationsJsonAdapter
) : BaseMoshiJsonConverter<Conversations>() {

    override suspend fun Conversations.toJson(): String = conversationsJsonAdapter.toJson(this)

    /**
     * This is the only parsing hook the base class uses for InputStream input.
     */
    override fun JsonReader.fromJson(): Conversations = conversationsJsonAdapter.fromJson(this)

    override fun String.fromJson(): Conversations? = conversationsJsonAdapter.fromJson(this)
}
