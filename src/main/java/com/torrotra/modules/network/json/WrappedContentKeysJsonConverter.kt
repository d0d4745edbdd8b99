/*
 * Converts WrappedContentKeys to and from JSON by forwarding each direction to the injected
 * WrappedContentKeysJsonAdapter. Stream input goes through a JsonReader, and string input may come
 * back as null.
 */
package com.torrotra.modules.network.json

import com.squareup.moshi.JsonReader
import com.torrotra.modules.network.domain.WrappedContentKeys
import com.torrotra.modules.network.domain.WrappedContentKeysJsonAdapter

class WrappedContentKeysJsonConverter(
    private val contentKeysJsonAdapter: WrappedContentKeysJsonAdapter
) : BaseMoshiJsonConverter<WrappedContentKeys>() {
    override suspend fun WrappedContentKeys.toJson(): String {
        return contentKeysJsonAdapter.toJson(this)
    }

    override fun JsonReader.fromJson(): WrappedContentKeys {
        return contentKeysJsonAdapter.fromJson(this)
    }

    override fun String.fromJson(): WrappedContentKeys? {
        return contentKeysJsonAdapter.fromJson(this)
    }
}
