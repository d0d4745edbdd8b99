/*
 * Serializes and parses Token by delegating each BaseMoshiJsonConverter hook to the injected
 * TokenJsonAdapter.
 */
package com.torrotra.modules.network.json

import com.squareup.moshi.JsonReader
import com.torrotra.modules.network.domain.Token
import com.torrotra.modules.network.domain.TokenJsonAdapter

class TokenJsonConverter(
    val tokenJsonAdapter: TokenJsonAdapter
) : BaseMoshiJsonConverter<Token>() {

    override suspend fun Token.toJson(): String {
        return tokenJsonAdapter.toJson(this)
    }

    /**
     * Passes the adapter's reader result through unchanged; no empty or default Token is put in
     * its place.
     */
    override fun JsonReader.fromJson(): Token {
        val payload = tokenJsonAdapter.fromJson(this)

        return payload
    }

    override fun String.fromJson(): Token? {
        val payload = tokenJsonAdapter.fromJson(this)

        return payload
    }
}
