package com.torrotra.modules.network.json

import com.squareup.moshi.JsonReader
import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.network.json.converter.JsonConverter
import java.io.InputStream
import kotlinx.coroutines.withContext
import okio.buffer
import okio.source

/**
 * A convenience class to implement converters backed by Moshi adapters.
 *
 * Streams are deserialized on [Dispatchers.default] so that the calling thread is not blocked.
 */
abstract class BaseMoshiJsonConverter<T> : JsonConverter<T> {

    /**
     * Converts this stream to [T].
     */
    override suspend fun InputStream.fromJson(): T = withContext(Dispatchers.default) {
        // use closes the reader, and with it the buffered source and the input stream, even if
        // parsing throws.
        JsonReader.of(this@fromJson.source().buffer()).use {
            // it is a JsonReader, so this resolves to the abstract reader overload, not to this
            // InputStream one.
            it.fromJson()
        }
    }

    /**
     * Reads [T] from this [JsonReader] by using Moshi.
     */
    abstract fun JsonReader.fromJson(): T
}
