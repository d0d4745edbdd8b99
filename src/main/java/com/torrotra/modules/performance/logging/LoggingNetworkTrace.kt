package com.torrotra.modules.performance.logging

import com.torrotra.modules.http.client.HttpHeader
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.http.client.HttpRequestBody
import com.torrotra.modules.logging.Log
import com.torrotra.modules.logging.network.network
import com.torrotra.modules.logging.network.obfuscate
import com.torrotra.modules.performance.network.NetworkTrace

/**
 * Network trace (e.g. endpoint timing) implementation which
 * simply logs its metrics.
 */
data class LoggingNetworkTrace(
    val simpleTimeProvider: SimpleTimeProvider = SimpleTimeProvider.System,
    val url: String,
    val method: String,
) : NetworkTrace {
    /**
     * Each of these stays null until its setter runs, and null fields are left out of the message.
     */
    private var startTime: Long? = null
    private var requestLength: Long? = null
    private var responseStatusCode: Int? = null
    private var responseLength: Long? = null
    private var responseContentType: String? = null

    override fun setRequest(request: HttpRequest) {
        // Uses the character length of plain-text or JSON bodies; a missing body or any other body
        // type leaves it null.
        requestLength =
            request.body?.let { body ->
                when (body) {
                    is HttpRequestBody.PlainTextBody -> body.body.length.toLong()
                    is HttpRequestBody.JsonBody -> body.json.length.toLong()
                    else -> null
                }
            }
    }

    override fun setResponse(statusCode: Int, headers: Iterable<HttpHeader>) {
        responseStatusCode = statusCode

        // Only the first header named exactly "Content-Length" counts, matched case-sensitively; a
        // missing or non-numeric value gives null.
        responseLength =
            headers.firstOrNull {
                it.name == "Content-Length"
            }?.value?.toLongOrNull()

        // Same first-match lookup, kept as the raw header string.
        responseContentType =
            headers.firstOrNull {
                it.name == "Content-Type"
            }?.value
    }

    override fun start() {
        startTime = simpleTimeProvider.currentTime
    }

    override fun stop() {
        val message =
            StringBuilder(method + " - " + url.obfuscate())
                .also { stringBuilder ->
                    val startTime = this.startTime

                    // E.g. start at 5000 and stop at 5320 logs " Time taken: 320 ms"; without
                    // start() this part is skipped.
                    if (startTime != null) {
                        stringBuilder.append(" Time taken: " + (simpleTimeProvider.currentTime - startTime) + " ms")
                    }
                }.also { stringBuilder ->
                    requestLength?.also {
                        stringBuilder.append(" Request length " + it + " bytes")
                    }
                }.also { stringBuilder ->
                    responseStatusCode?.also {
                        stringBuilder.append(" Response status code " + it)
                    }
                }.also { stringBuilder ->
                    responseLength?.also {
                        stringBuilder.append(" Response length " + it)
                    }
                }.also { stringBuilder ->
                    responseContentType?.also {
                        stringBuilder.append(" Response content type " + it)
                    }
                }
        Log.network().d(message.toString())
    }
}
