/*
 * models a closeable response with status code, possibly repeated headers and a streamed body;
 * callers compare statusCode against these constants.
 */
package com.torrotra.modules.http.client

import java.io.Closeable

/**
 * models HTTP response.
 */
interface HttpResponse: Closeable {
    val statusCode: Int
    val headers: Iterable<HttpHeader>
    val body: HttpResponseBody


    companion object {
        const val STATUS_CODE_TOO_MANY_REQUESTS = 429
        const val STATUS_CODE_UNAUTHORIZED: Int = 401
    }
}
