package com.torrotra.modules.network.json

import com.squareup.moshi.JsonReader
import com.torrotra.modules.network.domain.Salt
import com.torrotra.modules.network.domain.SaltJsonAdapter

/**
 * Each method hands its input to the generated adapter and adds no checks of its own.
 */
internal class SaltJsonConverter(
    val saltJsonAdapter: SaltJsonAdapter
) : BaseMoshiJsonConverter<Salt>() {

    override suspend fun toJson(input: Salt): String {
        return saltJsonAdapter.toJson(input)
    }

    override fun fromJson(inputStreamReader: JsonReader): Salt {
        val payload = saltJsonAdapter.fromJson(inputStreamReader)

        return payload
    }

    /**
     * The return type is nullable, unlike the reader overload, so callers must check for null.
     */
    override fun fromJson(input: String): Salt? {
        val payload = saltJsonAdapter.fromJson(input)

        return payload
    }
}
