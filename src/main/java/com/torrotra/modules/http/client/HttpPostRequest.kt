/*
 * Describes a POST request, where the body is required and not nullable, so building one without a
 * body fails to compile.
 */
package com.torrotra.modules.http.client

data class HttpPostRequest(
    override val url: String,
    override val queryParameters: Iterable<HttpQueryParameter> = emptyList(),
    override val headers: Iterable<HttpHeader> = emptyList(),
    override val body: HttpRequestBody
) : HttpRequest() {
    /**
     * The body carries over unchanged; only the url, query parameters and headers are replaced.
     */
    override fun abstractCopy(
        url: String,
        queryParameters: Iterable<HttpQueryParameter>,
        headers: Iterable<HttpHeader>
    ) = copy(
        url = url,
        queryParameters = queryParameters,
        headers = headers
    )

    override val loggingMethodTag = "POST"
}
