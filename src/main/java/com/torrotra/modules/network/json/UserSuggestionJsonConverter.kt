/*
 * Converts a single UserSuggestion to and from JSON by handing each direction to the injected
 * UserSuggestionJsonAdapter. The base class decides when the reader or string variants are called.
 */
package com.torrotra.modules.network.json

import com.squareup.moshi.JsonReader
import com.torrotra.modules.network.domain.UserSuggestion
import com.torrotra.modules.network.domain.UserSuggestionJsonAdapter

class UserSuggestionJsonConverter(
    private val userSuggestionJsonAdapter: UserSuggestionJsonAdapter
) : BaseMoshiJsonConverter<UserSuggestion>() {
    override suspend fun UserSuggestion.toJson(): String {
        return userSuggestionJsonAdapter.toJson(this)
    }

    override fun JsonReader.fromJson(): UserSuggestion {
        // The reader variant promises a non-null result, unlike the String variant, which may
        // yield null.
        return userSuggestionJsonAdapter.fromJson(this)
    }

    override fun String.fromJson(): UserSuggestion? {
        return userSuggestionJsonAdapter.fromJson(this)
    }
}
