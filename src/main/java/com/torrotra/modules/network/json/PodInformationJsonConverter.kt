/*
 * Converts PodInformation to and from JSON by passing each BaseMoshiJsonConverter hook to the
 * injected PodInformationJsonAdapter.
 */
package com.torrotra.modules.network.json

import com.squareup.moshi.JsonReader
import com.torrotra.modules.network.domain.PodInformation
import com.torrotra.modules.network.domain.PodInformationJsonAdapter

class PodInformationJsonConverter(
    val podInformationJsonAdapter: PodInformationJsonAdapter
) : BaseMoshiJsonConverter<PodInformation>() {

    override suspend fun PodInformation.toJson(): String {
        return podInformationJsonAdapter.toJson(this)
    }

    /**
     * Reads the next value from the caller's reader and returns it with no null fallback or
     * default value.
     */
    override fun JsonReader.fromJson(): PodInformation {
        val payload = podInformationJsonAdapter.fromJson(this)

        return payload
    }

    override fun String.fromJson(): PodInformation? {
        val payload = podInformationJsonAdapter.fromJson(this)

        return payload
    }
}
