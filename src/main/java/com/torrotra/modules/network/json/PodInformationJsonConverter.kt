package com.torrotra.modules.network.json

import com.squareup.moshi.JsonReader
import com.torrotra.modules.network.domain.PodInformation
import com.torrotra.modules.network.domain.PodInformationJsonAdapter

/**
 * Each method hands its input to the generated adapter. Conversion errors come from the adapter
 * unchanged.
 */
internal class PodInformationJsonConverter(
    val podInformationJsonAdapter: PodInformationJsonAdapter
) : BaseMoshiJsonConverter<PodInformation>() {

    override suspend fun toJson(input: PodInformation): String {
        return podInformationJsonAdapter.toJson(input)
    }

    override fun fromJson(inputStreamReader: JsonReader): PodInformation {
        val payload = podInformationJsonAdapter.fromJson(inputStreamReader)

        return payload
    }

    /**
     * The return type is nullable, unlike the reader overload, so callers must check the result.
     */
    override fun fromJson(input: String): PodInformation? {
        val payload = podInformationJsonAdapter.fromJson(input)

        return payload
    }
}
