/*
 * Adapts an app Interceptor to OkHttp's interceptor chain. Before the call it applies header
 * changes and then URL changes, each only when the delegate reports that it makes them. After the
 * call it wraps the response once and lets the delegate replace the body and then the status code,
 * and finally calls handleResponse. One context map and one OkHttpResponse wrapper are shared by
 * these three delegate calls, so values stored in an earlier step can be seen in the later ones.
 */
package com.torrotra.android.network.http.okhttp;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpInterceptor implements Interceptor {
    @NonNull
    public final com.torrotra.android.network.http.Interceptor delegate;

    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    public OkHttpInterceptor(@NonNull com.torrotra.android.network.http.Interceptor delegate) {
        this.delegate = delegate;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();

        if (delegate.modifiesRequestHeaders()) {
            // OkHttp's toMultimap lowercases header names, so the delegate sees names such as
            // "accept".
            Map<String, List<String>> headers = request.headers().toMultimap();
            headers = delegate.modifyRequestHeaders(headers);
            request = request.newBuilder().headers(OkHttpClient.headerMultiMapToObject(headers)).build();
        }
        
        if (delegate.modifiesRequestUrl()) {
            String url = request.url().toString();
            // The delegate must return an absolute http or https URL, because
            // Request.Builder.url(String) throws on anything else.
            url = delegate.modifyRequestUrl(url);
            request = request.newBuilder().url(url).build();
        }

        Response response = chain.proceed(request);

        Map<String, Object> context = new HashMap<>();
        OkHttpResponse okResponse = new OkHttpResponse(response);

        Response.Builder builder = response.newBuilder();

        if (delegate.modifiesResponseBody()) {
            ResponseBody body = response.body();
            if (body != null) {
                // The default implementation reads the body through okResponse.getBody, which
                // caches the bytes and closes the original stream.
                byte[] bodyBytes = delegate.modifyResponseBody(okResponse, context);

                if (bodyBytes != null) {
                    // Keeps the original content type.
                    builder.body(ResponseBody.create(body.contentType(), bodyBytes));
                    body.close();
                } else if (okResponse.cachedBody != null) {
                    // A null result keeps the original content, re-served from the bytes the
                    // delegate already read, since reading closed the original body.
                    builder.body(ResponseBody.create(body.contentType(), okResponse.cachedBody));
                }
            }
        }
        
        if (delegate.modifiesResponseStatusCode()) {
            int statusCode = delegate.modifyResponseStatusCode(okResponse, context);

            // Only the code changes; the message and headers stay as received.
            builder.code(statusCode);
        }

        // The delegate sees the wrapper of the original response, not the response built below.
        delegate.handleResponse(okResponse, context);

        return builder.build();
    }
}
