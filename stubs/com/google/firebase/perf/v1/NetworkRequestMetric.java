// Stand-in for Firebase Performance's NetworkRequestMetric (not served): the record of one HTTP
// request.
package com.google.firebase.perf.v1;

import java.util.Map;

/**
 * A plain value object built through a public constructor, where the library's class is a
 * generated protocol-buffer message made through its builder.
 */
public class NetworkRequestMetric {

    private final String url;
    private final String httpMethod;
    private final int httpResponseCode;
    private final long requestPayloadBytes;
    private final long responsePayloadBytes;
    private final String responseContentType;
    private final long clientStartTimeUs;
    private final long timeToResponseCompletedUs;
    private final Map<String, String> customAttributes;

    public NetworkRequestMetric(String url, String httpMethod, int httpResponseCode, long requestPayloadBytes,
                                long responsePayloadBytes, String responseContentType, long clientStartTimeUs,
                                long timeToResponseCompletedUs, Map<String, String> customAttributes) {
        this.url = url;
        this.httpMethod = httpMethod;
        this.httpResponseCode = httpResponseCode;
        this.requestPayloadBytes = requestPayloadBytes;
        this.responsePayloadBytes = responsePayloadBytes;
        this.responseContentType = responseContentType;
        this.clientStartTimeUs = clientStartTimeUs;
        this.timeToResponseCompletedUs = timeToResponseCompletedUs;
        this.customAttributes = customAttributes;
    }

    @Override
    public String toString() {
        return "NetworkRequestMetric{" + httpMethod + " " + url + " -> " + httpResponseCode
                + ", sent " + requestPayloadBytes + " B, received " + responsePayloadBytes + " B ("
                + responseContentType + "), start " + clientStartTimeUs + " us, took "
                + timeToResponseCompletedUs + " us, attributes " + customAttributes + "}";
    }
}
