/*
 * Serializes and parses JwtToken by delegating to its generated adapter, while
 * BaseMoshiJsonConverter runs stream reads on Dispatchers.default.
 */
package com.torrotra.modules.network.json

import com.squareup.moshi.JsonReader
import com.torrotra.modules.network.domain.JwtToken
import com.torrotra.modules.network.domain.JwtTokenJsonAdapter

/**
 * A Kotlin class to serialize and deserialize [JwtToken] using the given [JwtTokenJsonAdapter].
 */
class JwtTokenJsonConverter(
    private val jwtTokenJsonAdapter: JwtTokenJsonAdapter
) : BaseMoshiJsonConverter<JwtToken>() {

    override suspend fun JwtToken.toJson(): String = jwtTokenJsonAdapter.toJson(this)

    override fun JsonReader.fromJson(): JwtToken = jwtTokenJsonAdapter.fromJson(this)

    /**
     * Returns a nullable JwtToken for string input and does not switch dispatcher.
     */
    override fun String.fromJson(): JwtToken? = jwtTokenJsonAdapter.fromJson(this)
}
