/*
 * Converts UserSuggestion to and from JSON with Moshi, handling only the results key. fromJson
 * walks the object, hands the list to resultsAdapter, and records in a bit mask which constructor
 * parameters it saw. It then calls the plain constructor, or, when results was missing, the Kotlin
 * defaults constructor found by reflection and kept in cachedConstructor. toJson writes the same
 * single key back.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserSuggestionJsonAdapter(moshi: Moshi) : JsonAdapter<UserSuggestion>() {

    private val options = JsonReader
        .Options
        .of("results")

    private val resultsAdapter = moshi
        .adapter<List<UserSuggestion.Result>>(
            Types.newParameterizedType(List::class.java, UserSuggestion.Result::class.java),
            emptySet(),
            "results"
        )

    /**
     * Volatile so a constructor looked up on one thread is seen by others; a race only repeats the
     * same lookup.
     */
    @Volatile
    private var cachedConstructor: Constructor<UserSuggestion>? = null

    override
    fun fromJson(reader: JsonReader): UserSuggestion {

        // Each cleared bit marks a parameter that was read from the json
        var mask = -1
        var results: List<UserSuggestion.Result>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is rejected here, so only an absent key falls back to
                    // the default.
                    results = resultsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("results", "results", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName();
                    reader.skipValue();
                }
            }
        }
        reader.endObject()
        // The mask starts at -1 with every bit set, and reading results clears bit 0, giving
        // 0xfffffffe, so equality means no parameter was missing.
        if (mask == 0xfffffffe.toInt()) {
            // All parameters were found.
            return UserSuggestion(results as List<UserSuggestion.Result>)
        } else {
            // Missing parameters take their default values.
            val localConstructor: Constructor<UserSuggestion> = cachedConstructor
                ?: UserSuggestion::class.java.getDeclaredConstructor(
                    List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { cachedConstructor = it }
            // With results absent the mask stays -1, and its set bit 0 tells the defaults
            // constructor to use emptyList() in place of the null passed in.
            return localConstructor.newInstance(results, mask, null)
        }
    }

    override
    fun toJson(writer: JsonWriter, value: UserSuggestion?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("results")
        resultsAdapter.toJson(writer, value.results)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(UserSuggestion)"
}
