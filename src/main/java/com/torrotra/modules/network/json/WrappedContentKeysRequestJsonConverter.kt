/*
 * Serializes and parses WrappedContentKeysRequest through the injected
 * WrappedContentKeysRequestJsonAdapter, within BaseMoshiJsonConverter. Because it is a data class,
 * two converters are equal exactly when their adapters are equal.
 */
package com.torrotra.modules.network.json

import com.squareup.moshi.JsonReader
import com.torrotra.modules.network.domain.WrappedContentKeysRequest
import com.torrotra.modules.network.domain.WrappedContentKeysRequestJsonAdapter

data class WrappedContentKeysRequestJsonConverter(
    private val wrappedContentKeysRequestJsonAdapter: WrappedContentKeysRequestJsonAdapter
) : BaseMoshiJsonConverter<WrappedContentKeysRequest>() {
    override suspend fun WrappedContentKeysRequest.toJson(): String {
        return wrappedContentKeysRequestJsonAdapter.toJson(this)
    }

    override fun JsonReader.fromJson(): WrappedContentKeysRequest {
        return wrappedContentKeysRequestJsonAdapter.fromJson(this)
    }

    override fun String.fromJson(): WrappedContentKeysRequest? {
        return wrappedContentKeysRequestJsonAdapter.fromJson(this)
    }
}
