/*
 * Records one HTTP call as a Firebase HttpMetric, filling in request size, response code, response
 * size and content type from the module's own request and header types before the metric is
 * stopped.
 */
package com.torrotra.modules.performance.firebase

import com.google.firebase.perf.FirebasePerformance
import com.torrotra.modules.http.client.HttpHeader
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.http.client.HttpRequestBody
import com.torrotra.modules.logging.network.obfuscate
import com.torrotra.modules.performance.network.NetworkTrace

data class FirebaseNetworkTrace internal constructor(
    val firebasePerformance: FirebasePerformance = FirebasePerformance.getInstance(),
    val url: String,
    val method: String
): NetworkTrace {
    private val metricBuilder = firebasePerformance.newHttpMetric(url.obfuscate() ?: "", method)

    init {
        // Record the HTTP client version as a custom attribute
        metricBuilder.putAttribute("http_client_version", "2")
    }

    override fun setRequest(request: HttpRequest) {
        // Without a body no size is set. Sizes are string lengths in characters, so a JsonBody of
        // {"a":1} reports 7, and any other body type reports 0.
        request.body?.let { body ->
            metricBuilder.setRequestPayloadSize(
                when (body) {
                    is HttpRequestBody.PlainTextBody -> body.body.length.toLong()
                    is HttpRequestBody.JsonBody -> body.json.length.toLong()
                    else -> 0L
                }
            )
        }
    }

    override fun setResponse(responseCode: Int, headers: Iterable<HttpHeader>) {
        metricBuilder.setHttpResponseCode(responseCode)

        // The header name must match exactly, and only the first match counts; a missing or
        // non-numeric Content-Length, such as "abc", leaves the response size unset.
        headers.find { it.name == "Content-Length" }?.value?.toLongOrNull()?.let { contentLengthValue ->
            metricBuilder.setResponsePayloadSize(contentLengthValue)
        }

        headers.find { it.name == "Content-Type" }?.value?.let { value ->
            metricBuilder.setResponseContentType(value)
        }
    }

    override fun start() {
        metricBuilder.start()
    }

    override fun stop() {
        metricBuilder.stop()
    }
}
