/*
 * Contract for writing a T as JSON text and reading it back.
 */
package com.torrotra.modules.network.json.converter

import java.io.InputStream

interface JsonConverter<T> {
    suspend fun T.toJson(): String
    suspend fun InputStream.fromJson(): T
    fun String.fromJson(): T?
}
