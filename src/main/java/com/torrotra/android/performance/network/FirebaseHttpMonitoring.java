package com.torrotra.android.performance.network;

import androidx.annotation.NonNull;

import com.google.firebase.perf.v1.NetworkRequestMetric;
import com.google.protobuf.GeneratedMessageLite;
import com.torrotra.android.network.http.Request;
import com.torrotra.android.network.http.Response;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.modules.logging.network.ObfuscationKt;

import java.net.URL;
import java.util.List;

import m6.c_2;

import s6.b_2;

/**
 * Symphony's HttpMonitorings implementation with Firebase Network performance
 */
@Deprecated
public class FirebaseHttpMonitoring implements HttpMonitoring {

    /**
     * Set once by the constructor and never reassigned; the start, request, response and stop
     * calls all write into this one trace.
     */
    @NonNull
    public final b_2 trace;

    /**
     * Uses the config from c_2.a(); the two-argument constructors lets callers pass their own
     * config.
     */
    public FirebaseHttpMonitoring(@NonNull URL url, @NonNull String type) {
        this(c_2.a(), url, type);
    }

    public FirebaseHttpMonitoring(@NonNull String url, @NonNull String type) {
        this(c_2.a(), url, type);
    }

    public FirebaseHttpMonitoring(@NonNull c_2 config, @NonNull URL url, @NonNull String type) {
        this.trace = config.b(ObfuscationKt.obfuscate(url), type);
    }

    public FirebaseHttpMonitoring(@NonNull c_2 config, @NonNull String url, @NonNull String type) {
        this.trace = config.b(ObfuscationKt.obfuscate(url), type);
    }

    @Override
    public void start() {
        trace.b.d();
        trace.a.h(trace.b.d);
    }

    @Override
    public void setRequest(@NonNull Request request) {
        Request.Body body = request.getBody();
        // A request with no body is recorded as 0 bytes, not skipped.
        trace.b(body != null ? body.getContent().length : 0L);
    }

    @Override
    public void setResponse(@NonNull Response response) {
        int statusCode = response.getStatusCode();
        GeneratedMessageLite.a_2 statusBuilder = trace.a.j;
        statusBuilder.j();
        NetworkRequestMetric.z((NetworkRequestMetric) statusBuilder.e, statusCode);
        byte[] responseBody = response.getBody();
        // A null response body is recorded as 0 bytes.
        long responseBodyLength = responseBody != null ? responseBody.length : 0L;
        GeneratedMessageLite.a_2 payloadBuilder = trace.a.j;
        payloadBuilder.j();
        NetworkRequestMetric.K((NetworkRequestMetric) payloadBuilder.e, responseBodyLength);

        // The lookup is tried with both spellings, first "Content-Type" and then "content-type".
        // Only the first value is used. If neither key has a value, no content type is set.
        List<String> contentTypes = response.getHeaders().get("Content-Type");

        if (CollectionUtils.isNotEmpty(contentTypes)) {
            trace.a.i(contentTypes.get(0)); // Use the first content type value
        } else {
            contentTypes = response.getHeaders().get("content-type");

            if (CollectionUtils.isNotEmpty(contentTypes)) {
                trace.a.i(contentTypes.get(0));
            }
        }
    }

    @Override
    public void stop() {
        trace.c();
    }

}
