/*
 * Converter for bodiless payloads: writes an empty JSON object, never reads the stream, and parses
 * strings to null.
 */
package com.torrotra.modules.network.json.converter

import java.io.InputStream

class EmptyJsonConverter : JsonConverter<Unit> {
    override suspend fun Unit.toJson(): String = "{}"

    override suspend fun InputStream.fromJson(): Unit = Unit

    override fun String.fromJson(): Nothing? = null
}
