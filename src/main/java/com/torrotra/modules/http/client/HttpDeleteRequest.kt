/*
 * Describes a DELETE request whose body is optional and null by default, unlike POST and PUT.
 */
package com.torrotra.modules.http.client

data class HttpDeleteRequest(
    override val url: String,
    override val queryParameters: Iterable<HttpQueryParameter> = emptyList(),
    override val headers: Iterable<HttpHeader> = emptyList(),
    override val body: HttpRequestBody? = null
) : HttpRequest() {
    /**
     * The body is kept as it is, because abstractCopy only swaps the url, query parameters and
     * headers.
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

    override val loggingMethodTag = "DELETE"
}
