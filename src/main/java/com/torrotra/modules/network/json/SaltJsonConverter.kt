/*
 * Serializes and parses Salt through the injected SaltJsonAdapter, with one delegating call for
 * each BaseMoshiJsonConverter hook.
 */
package com.torrotra.modules.network.json

import com.squareup.moshi.JsonReader
import com.torrotra.modules.network.domain.Salt
import com.torrotra.modules.network.domain.SaltJsonAdapter

class SaltJsonConverter(
    val saltJsonAdapter: SaltJsonAdapter
) : BaseMoshiJsonConverter<Salt>() {

    override suspend fun Salt.toJson(): String {
        return saltJsonAdapter.toJson(this)
    }

    override fun JsonReader.fromJson(): Salt {
        val payload = saltJsonAdapter.fromJson(this)

        return payload
    }

    /**
     * Parsing a whole string may return null; only the reader overload is declared with a non-null
     * type.
     */
    override fun String.fromJson(): Salt? {
        val payload = saltJsonAdapter.fromJson(this)

        return payload
    }
}
