/*
 * Converts TagSuggestion to and from JSON by passing each BaseMoshiJsonConverter hook to the
 * injected TagSuggestionJsonAdapter.
 */
package com.torrotra.modules.network.json

import com.squareup.moshi.JsonReader
import com.torrotra.modules.network.domain.TagSuggestion
import com.torrotra.modules.network.domain.TagSuggestionJsonAdapter

class TagSuggestionJsonConverter(
    val tagSuggestionJsonAdapter: TagSuggestionJsonAdapter
) : BaseMoshiJsonConverter<TagSuggestion>() {

    /**
     * The base hook is declared suspend, so callers need a coroutine even though serializing here
     * is a single adapter call.
     */
    override suspend fun TagSuggestion.toJson(): String {
        return tagSuggestionJsonAdapter.toJson(this)
    }

    override fun JsonReader.fromJson(): TagSuggestion {
        val payload = tagSuggestionJsonAdapter.fromJson(this)

        return payload
    }

    override fun String.fromJson(): TagSuggestion? {
        val payload = tagSuggestionJsonAdapter.fromJson(this)

        return payload
    }
}
