/*
 * Sealed base for GET, POST, PUT and DELETE requests, exposing the url, query parameters, headers,
 * an optional body and a logging tag.
 */
package com.torrotra.modules.http.client

sealed class HttpRequest {
    abstract val url: String
    abstract val queryParameters: Iterable<HttpQueryParameter>
    abstract val headers: Iterable<HttpHeader>
    abstract val body: HttpRequestBody?
    abstract val loggingMethodTag: String

    /**
     * Each default reuses the current value, so callers name only what changes; body is not a
     * parameter.
     */
    abstract fun abstractCopy(
        url: String = this.url,
        queryParameters: Iterable<HttpQueryParameter> = this.queryParameters,
        headers: Iterable<HttpHeader> = this.headers
    ): HttpRequest
}
