/*
 * Records one HTTP exchange as a Firebase Performance HttpMetric behind the HttpMonitoring
 * interface. A constructor creates the metric from a URL and a method type, using either the
 * default FirebasePerformance instance or one the caller passes in. Calls to start, setRequest,
 * setResponse and stop then feed and close that single metric, in the order the interface
 * describes. The metric sits in the public trace field, which all four calls share.
 */
package com.torrotra.android.performance.network;

import androidx.annotation.NonNull;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.HttpMetric;
import com.torrotra.android.network.http.Request;
import com.torrotra.android.network.http.Response;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.modules.logging.network.ObfuscationKt;

import java.net.URL;
import java.util.List;

/**
 * Symphony's HttpMonitorings implementation with Firebase Network performance
 */
@Deprecated
public class FirebaseHttpMonitoring implements HttpMonitoring {

    @NonNull
    public final HttpMetric trace;

    /**
     * Uses FirebasePerformance.getInstance(); the two-argument constructors lets callers pass their own
     * config.
     */
    public FirebaseHttpMonitoring(@NonNull URL url, @NonNull String type) {
        this(FirebasePerformance.getInstance(), url, type);
    }

    public FirebaseHttpMonitoring(@NonNull String url, @NonNull String type) {
        this(FirebasePerformance.getInstance(), url, type);
    }

    public FirebaseHttpMonitoring(@NonNull FirebasePerformance config, @NonNull URL url, @NonNull String type) {
        this.trace = config.newHttpMetric(ObfuscationKt.obfuscate(url), type);
    }

    public FirebaseHttpMonitoring(@NonNull FirebasePerformance config, @NonNull String url, @NonNull String type) {
        this.trace = config.newHttpMetric(ObfuscationKt.obfuscate(url), type);
    }

    @Override
    public void start() {
        trace.start();
    }

    @Override
    public void setRequest(@NonNull Request request) {
        Request.Body body = request.getBody();
        // A request without a body is reported as 0 bytes instead of leaving the payload size
        // unset.
        trace.setRequestPayloadSize(body != null ? body.getContent().length : 0L);
    }

    @Override
    public void setResponse(@NonNull Response response) {
        int statusCode = response.getStatusCode();
        trace.setHttpResponseCode(statusCode);
        byte[] responseBody = response.getBody();
        long responseBodyLength = responseBody != null ? responseBody.length : 0L;
        trace.setResponsePayloadSize(responseBodyLength);

        // Only the first header value is used. The map is probed with "Content-Type" and then with
        // "content-type", so a case-sensitive lookup still finds either spelling; when neither is
        // present, no content type is recorded.
        List<String> contentTypes = response.getHeaders().get("Content-Type");

        if (CollectionUtils.isNotEmpty(contentTypes)) {
            trace.setResponseContentType(contentTypes.get(0)); // Use the first content type value
        } else {
            contentTypes = response.getHeaders().get("content-type");

            if (CollectionUtils.isNotEmpty(contentTypes)) {
                trace.setResponseContentType(contentTypes.get(0));
            }
        }
    }

    @Override
    public void stop() {
        trace.stop();
    }

}
