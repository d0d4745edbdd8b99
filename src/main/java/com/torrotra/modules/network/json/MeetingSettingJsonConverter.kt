/*
 * Gives MeetingSetting a JsonConverter backed by its generated adapter. Writing and string parsing
 * happen on the caller's dispatcher, and stream parsing moves to Dispatchers.default in the base
 * class.
 */
package com.torrotra.modules.network.json

import com.squareup.moshi.JsonReader
import com.torrotra.modules.network.domain.MeetingSetting
import com.torrotra.modules.network.domain.MeetingSettingJsonAdapter

/**
 * A Kotlin class to serialize and deserialize [MeetingSetting] using the given [MeetingSettingJsonAdapter].
 */
class MeetingSettingJsonConverter(
    private val meetingSettingJsonAdapter: MeetingSettingJsonAdapter
) : BaseMoshiJsonConverter<MeetingSetting>() {

    override suspend fun MeetingSetting.toJson(): String = meetingSettingJsonAdapter.toJson(this)

    /**
     * Invoked by the base class's InputStream reader, which closes the reader afterwards.
     */
    override fun JsonReader.fromJson(): MeetingSetting = meetingSettingJsonAdapter.fromJson(this)

    override fun String.fromJson(): MeetingSetting? = meetingSettingJsonAdapter.fromJson(this)
}
