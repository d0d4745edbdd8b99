package com.torrotra.android.network.http;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

/**
 * Every method has a pass-through default. OkHttpInterceptor calls a modify method only when the
 * matching modifies flag returns true, so overriding only the modify method has no effect.
 */
public interface Interceptor {

    /**
     * Modifies the url.
     * @param url The url to modify.
     */
    @NonNull
    default String modifyRequestUrl(@NonNull String url) {
        return url;
    }

    /**
     * Whether this modifies the request url.
     * @return {@code true} if this modifies the url.
     */
    default boolean modifiesRequestUrl() {
        return false;
    }

    /**
     * Modifies the headers.
     * @param headers The headers to modify.
     */
    @NonNull
    default Map<String, List<String>> modifyRequestHeaders(@NonNull Map<String, List<String>> headers) {
        return headers;
    }

    /**
     * Must return true for modifyRequestHeaders to be called. The header names passed in come from
     * okhttp's toMultimap.
     */
    default boolean modifiesRequestHeaders() {
        return false;
    }

    /**
     * Modifies the response body on the network thread.
     * @param response The response.
     * @param context Values shared between the calls for one response.
     */
    default @Nullable byte[] modifyResponseBody(@NonNull Response response, @NonNull Map<String, Object> context) {
        // Calling getBody reads the body and caches it in the response wrapper.
        return response.getBody();
    }

    /**
     * Whether this modifies the response body.
     * @return {@code true} if this modifies the response body.
     */
    default boolean modifiesResponseBody() {
        return false;
    }
    
    /**
     * Modifies the response status code on the network thread.
     * @param response The response.
     * @param context Values shared between the calls for one response.
     */
    default int modifyResponseStatusCode(@NonNull Response response, @NonNull Map<String, Object> context) {
        return response.getStatusCode();
    }
    
    /**
     * Whether this modifies the response status code.
     * @return {@code true} if this modifies the status code.
     */
    default boolean modifiesResponseStatusCode() {
        return false;
    }

    /**
     * Handles the response.
     * @param response The response.
     * @param context Values shared between the calls for one response.
     */
    default void handleResponse(@NonNull Response response, @NonNull Map<String, Object> context) {}

    class NoModificationException extends RuntimeException {}
}
