// Stand-in for Firebase Performance's HttpMetric (not served): measures one HTTP request and hands
// the record to the TransportManager when stopped.
package com.google.firebase.perf.metrics;

import com.google.firebase.perf.transport.TransportManager;
import com.google.firebase.perf.util.Clock;
import com.google.firebase.perf.v1.NetworkRequestMetric;

import java.util.HashMap;
import java.util.Map;

public class HttpMetric {

    private final String url;
    private final String httpMethod;
    private final TransportManager transportManager;
    private final Clock clock;
    private final Map<String, String> customAttributes = new HashMap<>();
    private int httpResponseCode;
    private long requestPayloadSize;
    private long responsePayloadSize;
    private String responseContentType;
    private long startTimeUs;
    private boolean stopped;

    public HttpMetric(String url, String httpMethod, TransportManager transportManager, Clock clock) {
        this.url = url;
        this.httpMethod = httpMethod;
        this.transportManager = transportManager;
        this.clock = clock;
    }

    /**
     * Any name, value and number of attributes is kept here, unlike Firebase Performance, which
     * accepts at most five custom attributes per metric and rejects invalid names.
     */
    public void putAttribute(String attribute, String value) {
        customAttributes.put(attribute, value);
    }

    public void setHttpResponseCode(int responseCode) {
        httpResponseCode = responseCode;
    }

    public void setRequestPayloadSize(long bytes) {
        requestPayloadSize = bytes;
    }

    public void setResponsePayloadSize(long bytes) {
        responsePayloadSize = bytes;
    }

    public void setResponseContentType(String contentType) {
        responseContentType = contentType;
    }

    public void start() {
        startTimeUs = clock.getMicros();
    }

    public void stop() {
        if (stopped) {
            return;
        }
        stopped = true;
        transportManager.log(new NetworkRequestMetric(url, httpMethod, httpResponseCode, requestPayloadSize,
                responsePayloadSize, responseContentType, startTimeUs, clock.getMicros() - startTimeUs,
                new HashMap<>(customAttributes)));
    }
}
