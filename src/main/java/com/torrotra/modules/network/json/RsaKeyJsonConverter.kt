/*
 * Serializes and parses RsaKey by passing each BaseMoshiJsonConverter hook to the injected
 * RsaKeyJsonAdapter, with no checks of its own.
 */
package com.torrotra.modules.network.json

import com.squareup.moshi.JsonReader
import com.torrotra.modules.network.domain.RsaKey
import com.torrotra.modules.network.domain.RsaKeyJsonAdapter

class RsaKeyJsonConverter(
    val rsaKeyJsonAdapter: RsaKeyJsonAdapter
) : BaseMoshiJsonConverter<RsaKey>() {

    override suspend fun RsaKey.toJson(): String {
        return rsaKeyJsonAdapter.toJson(this)
    }

    /**
     * Returns the adapter's reader result directly, with no empty default.
     */
    override fun JsonReader.fromJson(): RsaKey {
        val payload = rsaKeyJsonAdapter.fromJson(this)

        return payload
    }

    override fun String.fromJson(): RsaKey? {
        val payload = rsaKeyJsonAdapter.fromJson(this)

        return payload
    }
}
