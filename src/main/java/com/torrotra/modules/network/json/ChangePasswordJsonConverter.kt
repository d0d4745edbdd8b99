/*
 * Adapts ChangePasswordJsonAdapter to BaseMoshiJsonConverter, which calls the JsonReader override
 * when reading a stream in the background and takes care of opening and closing the reader.
 */
package com.torrotra.modules.network.json

import com.squareup.moshi.JsonReader
import com.torrotra.modules.network.domain.ChangePassword
import com.torrotra.modules.network.domain.ChangePasswordJsonAdapter

/**
 * A Kotlin class to serialize and deserialize [ChangePassword] using the given [ChangePasswordJsonAdapter].
 */
class ChangePasswordJsonConverter(
    private val changePasswordJsonAdapter: ChangePasswordJsonAdapter
) : BaseMoshiJsonConverter<ChangePassword>() {

    override suspend fun ChangePassword.toJson(): String = changePasswordJsonAdapter.toJson(this)

    /**
     * The base class calls this inside use, so the reader is closed after it returns or throws.
     */
    override fun JsonReader.fromJson(): ChangePassword = changePasswordJsonAdapter.fromJson(this)

    override fun String.fromJson(): ChangePassword? = changePasswordJsonAdapter.fromJson(this)
}
