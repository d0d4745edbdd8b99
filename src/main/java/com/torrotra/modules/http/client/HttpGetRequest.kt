/*
 * Describes a GET request, which carries only a url, query parameters and headers.
 */
package com.torrotra.modules.http.client

data class HttpGetRequest(
    override val url: String,
    override val queryParameters: Iterable<HttpQueryParameter> = emptyList(),
    override val headers: Iterable<HttpHeader> = emptyList()
) : HttpRequest() {
    override fun abstractCopy(
        url: String,
        queryParameters: Iterable<HttpQueryParameter>,
        headers: Iterable<HttpHeader>
    ) = copy(
        url = url,
        queryParameters = queryParameters,
        headers = headers
    )

    /**
     * This is always null, so shared HttpRequest code reading body sees no payload for GET.
     */
    override val body: HttpRequestBody?
        get() = null
    override val loggingMethodTag = "GET"
}
