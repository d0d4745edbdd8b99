/*
 * Connects the generated AuthenticationJsonAdapter to the converter contract. The base class reads
 * streams through the JsonReader override on Dispatchers.default, while both string methods call
 * the adapter directly.
 */
package com.torrotra.modules.network.json

import com.squareup.moshi.JsonReader
import com.torrotra.modules.network.domain.Authentication
import com.torrotra.modules.network.domain.AuthenticationJsonAdapter

/**
 * A Kotlin class to serialize and deserialize [Authentication] using the given [AuthenticationJsonAdapter].
 */
class AuthenticationJsonConverter(
    private val authenticationJsonAdapter: AuthenticationJsonAdapter
) : BaseMoshiJsonConverter<Authentication>() {

    /**
     * Serializes on the calling coroutine's dispatcher, because only the stream read in the base
     * class switches context.
     */
    override suspend fun Authentication.toJson(): String = authenticationJsonAdapter.toJson(this)

    override fun JsonReader.fromJson(): Authentication = authenticationJsonAdapter.fromJson(this)

    override fun String.fromJson(): Authentication? = authenticationJsonAdapter.fromJson(this)
}
