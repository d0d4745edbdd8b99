/*
 * Serializes and parses UnreadMessageCount through the injected UnreadMessageCountJsonAdapter,
 * with each BaseMoshiJsonConverter hook reduced to one adapter call.
 */
package com.torrotra.modules.network.json

import com.squareup.moshi.JsonReader
import com.torrotra.modules.network.domain.UnreadMessageCount
import com.torrotra.modules.network.domain.UnreadMessageCountJsonAdapter

class UnreadMessageCountJsonConverter(
    val unreadMessageCountJsonAdapter: UnreadMessageCountJsonAdapter
) : BaseMoshiJsonConverter<UnreadMessageCount>() {

    override suspend fun UnreadMessageCount.toJson(): String {
        return unreadMessageCountJsonAdapter.toJson(this)
    }

    override fun JsonReader.fromJson(): UnreadMessageCount {
        val payload = unreadMessageCountJsonAdapter.fromJson(this)

        return payload
    }

    /**
     * Parses a whole JSON string and returns the adapter's nullable result, so a caller must treat
     * null as a possible outcome.
     */
    override fun String.fromJson(): UnreadMessageCount? {
        val payload = unreadMessageCountJsonAdapter.fromJson(this)
        return payload
    }
}
