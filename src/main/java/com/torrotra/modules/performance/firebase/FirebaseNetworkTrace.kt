package com.torrotra.modules.performance.firebase

import com.google.firebase.perf.v1.NetworkRequestMetric
import com.torrotra.modules.http.client.HttpHeader
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.http.client.HttpRequestBody
import com.torrotra.modules.logging.network.obfuscate
import com.torrotra.modules.performance.network.NetworkTrace
import perfmetric.NetworkMetric
import perfmonitor.MonitoringConfig

data class FirebaseNetworkTrace internal constructor(
    val firebasePerformance: MonitoringConfig = MonitoringConfig.getInstance(),
    val url: String,
    val method: String
): NetworkTrace {
    private val metricBuilder = firebasePerformance.createNetworkMetric(url.obfuscate() ?: "", method)

    init {
        // Record the HTTP client version as a custom attribute once it passes validation
        var attributeValid = false
        try {
            metricBuilder.validateAttribute("http_client_version", "2")
            NetworkMetric.logger.debug(
                "Setting attribute '%s' to %s on network request '%s'",
                "http_client_version",
                "2",
                metricBuilder.metric.builder.instance.V()
            )
            attributeValid = true
        } catch (e: Exception) {
            NetworkMetric.logger.error(
                "Cannot set attribute '%s' with value '%s' (%s)",
                "http_client_version",
                "2",
                e.message
            )
        }
        if (attributeValid) {
            metricBuilder.customAttributes.put("http_client_version", "2")
        }
    }

    override fun setRequest(request: HttpRequest) {
        // Without a body, no payload size is set. Bodies other than plain text or JSON record 0.
        // The size is the string's character count, so "{}" gives 2.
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
        // The protobuf builder copies its message before it is modified
        val responseCodeBuilder = metricBuilder.metric.builder
        // Its instance is changed directly below, so copyOnWrite must run before each change.
        responseCodeBuilder.copyOnWrite()
        NetworkRequestMetric.z(responseCodeBuilder.instance, responseCode)

        // Header names match case-sensitively, and only the first match counts. A missing or
        // non-numeric Content-Length leaves the size unset.
        headers.find { it.name == "Content-Length" }?.value?.toLongOrNull()?.let { contentLengthValue ->
            val payloadSizeBuilder = metricBuilder.metric.builder
            payloadSizeBuilder.copyOnWrite()
            NetworkRequestMetric.K(payloadSizeBuilder.instance, contentLengthValue)
        }

        headers.find { it.name == "Content-Type" }?.value?.let { value ->
            metricBuilder.metric.setContentType(value)
        }
    }

    override fun start() {
        // The start time is read from the timer that was just started, so the two agree.
        metricBuilder.timer.start()
        metricBuilder.metric.setStartTime(metricBuilder.timer.startTime)
    }

    override fun stop() {
        metricBuilder.stop()
    }
}
