package com.torrotra.android.performance.network;

import androidx.annotation.NonNull;

import com.torrotra.android.network.http.Request;
import com.torrotra.android.network.http.Response;

/**
 * An interface which act as abstraction of the tracing and monitoring of network requests.
 * The implementations of this interface should be about the details of representations to the network request and response.
 */
@Deprecated
public interface HttpMonitoring {

    /**
     * Starts the network request monitoring and initiates collection of performance data.
     */
    void start();

    /**
     * @param request the actual http request
     */
    void setRequest(@NonNull Request request);

    /**
     * @param response the actual http response
     */
    void setResponse(@NonNull Response response);

    /**
     * Stops the network request monitoring and completes collection of performance data.
     */
    void stop();
}
