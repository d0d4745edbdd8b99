package com.torrotra.modules.network.json

import com.squareup.moshi.JsonReader
import com.torrotra.modules.network.domain.Meetings
import com.torrotra.modules.network.domain.MeetingsJsonAdapter

/**
 * Every method hands its input straight to the generated adapter and adds no defaults or checks of
 * its own.
 */
internal class MeetingsJsonConverter(
    val meetingsJsonAdapter: MeetingsJsonAdapter
) : BaseMoshiJsonConverter<Meetings>() {

    override suspend fun toJson(input: Meetings): String {
        return meetingsJsonAdapter.toJson(input)
    }

    override fun fromJson(inputStreamReader: JsonReader): Meetings {
        val payload = meetingsJsonAdapter.fromJson(inputStreamReader)

        return payload
    }

    /**
     * The return type is nullable, unlike the reader overload, so callers must check the result.
     */
    override fun fromJson(input: String): Meetings? {
        val payload = meetingsJsonAdapter.fromJson(input)
        return payload
    }
}
