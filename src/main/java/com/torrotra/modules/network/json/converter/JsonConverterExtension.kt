package com.torrotra.modules.network.json.converter

import java.io.InputStream

/**
 * Wraps any failure of JsonConverter.fromJson in a [JsonConverterException] that keeps the
 * original exception as its cause.
 */
suspend inline fun <T> InputStream.fromJson(jsonConverter: JsonConverter<T>): T {
    return try {
        // with brings the converter's member extension into scope, so this calls the converter's
        // own fromJson, not this function.
        with(jsonConverter) { fromJson() }
    } catch (exception: Exception) {
        throw JsonConverterException("InputStream cannot be converted to JSON", exception)
    }
}

/**
 * Non-suspending counterpart for string input, with the same wrapping and its own message.
 */
inline fun <T> String.fromJson(jsonConverter: JsonConverter<T>): T? {
    return try {
        with(jsonConverter) { fromJson() }
    } catch (exception: Exception) {
        throw JsonConverterException("String cannot be converted to JSON", exception)
    }
}
