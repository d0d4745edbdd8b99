/*
 * Serializes and parses lists of User by delegating to an injected Moshi list adapter, fitting the
 * BaseMoshiJsonConverter contract.
 */
package com.torrotra.modules.network.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.torrotra.modules.network.domain.User

class UserJsonConverter(
    private val usersJsonAdapter: JsonAdapter<List<User>>
) : BaseMoshiJsonConverter<List<User>>() {
    override suspend fun List<User>.toJson(): String {
        return usersJsonAdapter.toJson(this)
    }

    override fun JsonReader.fromJson(): List<User> {
        // A JSON null read from the stream becomes an empty list, whereas the String variant below
        // passes null through.
        return usersJsonAdapter.fromJson(this) ?: listOf()
    }

    override fun String.fromJson(): List<User>? {
        return usersJsonAdapter.fromJson(this)
    }
}
