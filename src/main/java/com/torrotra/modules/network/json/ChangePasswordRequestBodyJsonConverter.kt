/*
 * Routes ChangePasswordRequestBody to and from JSON through its generated adapter. Stream input
 * goes through the base class, which switches to Dispatchers.default and wraps the stream in a
 * buffered JsonReader before calling the reader override.
 */
package com.torrotra.modules.network.json

import com.squareup.moshi.JsonReader
import com.torrotra.modules.network.domain.ChangePasswordRequestBody
import com.torrotra.modules.network.domain.ChangePasswordRequestBodyJsonAdapter

/**
 * A Kotlin class to serialize and deserialize [ChangePasswordRequestBody] using the given
 * [ChangePasswordRequestBodyJsonAdapter].
 */
class ChangePasswordRequestBodyJsonConverter(
    private val changePasswordRequestBodyJsonAdapter: ChangePasswordRequestBodyJsonAdapter
) : BaseMoshiJsonConverter<ChangePasswordRequestBody>() {

    override suspend fun ChangePasswordRequestBody.toJson(): String =
        changePasswordRequestBodyJsonAdapter.toJson(this)

    override fun JsonReader.fromJson(): ChangePasswordRequestBody =
        changePasswordRequestBodyJsonAdapter.fromJson(this)

    /**
     * Parses a complete string in one call, with no dispatcher switch, and gives a nullable
     * result, unlike the non-null reader override.
     */
    override fun String.fromJson(): ChangePasswordRequestBody? =
        changePasswordRequestBodyJsonAdapter.fromJson(this)
}
