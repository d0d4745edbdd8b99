package com.torrotra.modules.network.json

import com.squareup.moshi.JsonReader
import com.torrotra.modules.network.domain.Token
import com.torrotra.modules.network.domain.TokenJsonAdapter

/**
 * Each method hands its input to the generated adapter and adds no checks of its own.
 */
internal class TokenJsonConverter(
    val tokenJsonAdapter: TokenJsonAdapter
) : BaseMoshiJsonConverter<Token>() {

    override suspend fun toJson(input: Token): String {
        return tokenJsonAdapter.toJson(input)
    }

    override fun fromJson(inputStreamReader: JsonReader): Token {
        val payload = tokenJsonAdapter.fromJson(inputStreamReader)

        return payload
    }

    /**
     * The return type is nullable, unlike the reader overload, so callers must check for null.
     */
    override fun fromJson(input: String): Token? {
        val payload = tokenJsonAdapter.fromJson(input)

        return payload
    }
}
