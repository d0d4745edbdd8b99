/*
 * Segment connection factory that routes analytics traffic through the app's HTTP client and the
 * pod's own analytics URL. openConnection gives every connection fixed timeouts, a JSON content
 * type and the provider's headers. projectSettings and upload build their URLs from the pod base
 * and pass them to openConnection, and upload also enables a chunked request body.
 */
package com.torrotra.android.analytics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.segment.analytics.ConnectionFactory;
import com.torrotra.android.BaseApp;
import com.torrotra.android.network.http.Client;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class SymphonyAnalyticsConnectionFactory extends ConnectionFactory {
    public final ISymphonyAuthHeaderProvider authHeaderProvider;
    public final Client httpClient;
    public final ISymphonyAnalyticsURLProvider urlProvider;

    public SymphonyAnalyticsConnectionFactory(@Nullable final ISymphonyAuthHeaderProvider authHeaderProvider, @NonNull final ISymphonyAnalyticsURLProvider urlProvider) {
        // One client is made per factory and shared by every connection it opens.
        this.httpClient = BaseApp.getCoreComponentFactory().createHttpClient(null);
        this.authHeaderProvider = authHeaderProvider;
        this.urlProvider = urlProvider;
    }

    @Override
    public HttpURLConnection openConnection(final String s) throws IOException {
        final SymphonyHttpUrlConnection symphonyHttpUrlConnection = new SymphonyHttpUrlConnection(new URL(s), this.httpClient);
        // The timeouts are in milliseconds: 15 seconds to connect and 20 seconds to read.
        symphonyHttpUrlConnection.setConnectTimeout(15000);
        symphonyHttpUrlConnection.setReadTimeout(20000);
        symphonyHttpUrlConnection.setRequestProperty("Content-Type", "application/json");
        symphonyHttpUrlConnection.setDoInput(true);
        final ISymphonyAuthHeaderProvider authHeaderProvider = this.authHeaderProvider;
        // Headers are fetched for each connection after Content-Type is set, so a provider entry
        // named Content-Type replaces the JSON value. A null provider or a null map adds nothing.
        if (authHeaderProvider != null && authHeaderProvider.getHeaders() != null) {
            for (final Map.Entry<String, String> entry : this.authHeaderProvider.getHeaders().entrySet()) {
                symphonyHttpUrlConnection.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
        return symphonyHttpUrlConnection;
    }

    @Override
    public HttpURLConnection projectSettings(final String s) throws IOException {
        return this.openConnection(this.urlProvider.getPodAnalyticsUrl() + "/v1/projects/" + s + "/settings");
    }

    @Override
    public HttpURLConnection upload(final String s) throws IOException {
        final HttpURLConnection connection = this.openConnection(this.urlProvider.getPodAnalyticsUrl() + "/v1/import");
        connection.setDoOutput(true);
        // A chunk length of 0 makes HttpURLConnection use its default chunk size, so the body can
        // be streamed without knowing its length in advance.
        connection.setChunkedStreamingMode(0);
        return connection;
    }
}
