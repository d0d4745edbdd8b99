/*
 * wraps a response InputStream so that closing the body closes that stream.
 */
package com.torrotra.modules.http.client

import java.io.Closeable
import java.io.InputStream

/**
 * models HTTP response body.
 */
data class HttpResponseBody(
    val inputStream: InputStream
) : Closeable {
    override fun close() = inputStream.close()
}
