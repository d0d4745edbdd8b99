/*
 * Converts WrappedAccountKeys to and from JSON through the injected WrappedAccountKeysJsonAdapter,
 * under the BaseMoshiJsonConverter contract. Each override only forwards to the adapter and adds
 * no validation or fallback.
 */
package com.torrotra.modules.network.json

import com.squareup.moshi.JsonReader
import com.torrotra.modules.network.domain.WrappedAccountKeys
import com.torrotra.modules.network.domain.WrappedAccountKeysJsonAdapter

class WrappedAccountKeysJsonConverter(
    private val wrappedAccountKeysJsonAdapter: WrappedAccountKeysJsonAdapter
) : BaseMoshiJsonConverter<WrappedAccountKeys>() {
    override suspend fun WrappedAccountKeys.toJson(): String {
        return wrappedAccountKeysJsonAdapter.toJson(this)
    }

    override fun JsonReader.fromJson(): WrappedAccountKeys {
        return wrappedAccountKeysJsonAdapter.fromJson(this)
    }

    /**
     * Callers of this variant must handle a null result.
     */
    override fun String.fromJson(): WrappedAccountKeys? {
        return wrappedAccountKeysJsonAdapter.fromJson(this)
    }
}
