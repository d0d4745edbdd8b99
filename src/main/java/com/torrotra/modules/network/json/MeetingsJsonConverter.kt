/*
 * Serializes and parses Meetings through the injected MeetingsJsonAdapter, with one delegating
 * call for each BaseMoshiJsonConverter hook.
 */
package com.torrotra.modules.network.json

import com.squareup.moshi.JsonReader
import com.torrotra.modules.network.domain.Meetings
import com.torrotra.modules.network.domain.MeetingsJsonAdapter

class MeetingsJsonConverter(
    val meetingsJsonAdapter: MeetingsJsonAdapter
) : BaseMoshiJsonConverter<Meetings>() {

    override suspend fun Meetings.toJson(): String {
        return meetingsJsonAdapter.toJson(this)
    }

    override fun JsonReader.fromJson(): Meetings {
        val payload = meetingsJsonAdapter.fromJson(this)

        return payload
    }

    /**
     * Parses a whole JSON string and may return null, so callers must handle a null payload.
     */
    override fun String.fromJson(): Meetings? {
        val payload = meetingsJsonAdapter.fromJson(this)
        return payload
    }
}
