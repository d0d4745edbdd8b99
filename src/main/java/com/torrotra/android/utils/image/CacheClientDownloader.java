/*
 * Serves Picasso downloads from the shared DiskLruCache when the network policy allows it, and
 * otherwise fetches with a synchronous GET through the given client. Responses below status 300
 * are wrapped as streams. When the policy allows writing and max-age is positive, the response is
 * also stored under the URL string with an absolute expiry.
 */
package com.torrotra.android.utils.image;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.NetworkPolicy;
import com.torrotra.android.network.http.Client;
import com.torrotra.android.network.http.Request;
import com.torrotra.android.utils.HttpUtils;
import com.torrotra.android.utils.cache.DiskLruCache;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

/**
 * Image downloader with built-in disk caching support. Successful GET responses that carry a
 * positive max-age are stored in the passed disk cache.
 */
class CacheClientDownloader implements Downloader {

    @NonNull
    public final Client client;
    @NonNull
    public final DiskLruCache diskCache;

    public CacheClientDownloader(@NonNull Client httpsClient, @NonNull DiskLruCache cache) {
        client = httpsClient;
        diskCache = cache;
    }

    @Override
    public Downloader.Response load(Uri url, int networkPolicy) throws IOException {
        InputStream responseStream = null;

        if (NetworkPolicy.shouldReadFromDiskCache(networkPolicy)) {
            // Keyed by the full URL string, the same key used when storing below.
            responseStream = diskCache.get(url.toString());
            // A hit reports content length -1, which Picasso treats as unknown.
            if (responseStream != null) {
                // Cache response found
                return new Downloader.Response(responseStream, true,
                        -1);
            }
        }

        Request request = new Request("GET", null, url, null, null);
        // Qualified because Downloader.Response shadows the imported simple name here
        com.torrotra.android.network.http.Response response = client.performSyncRequest(request);

        int statusCode = response.getStatusCode();
        // Any status of 300 or above, redirects included, becomes a ResponseException carrying the
        // code.
        if (statusCode >= 300) {
            throw new ResponseException(Integer.toString(statusCode), networkPolicy, statusCode);
        } else {
            byte[] responseBody = response.getBody();
            responseStream = new ByteArrayInputStream(responseBody);

            if (NetworkPolicy.shouldWriteToDiskCache(networkPolicy)) {
                long maxAge = HttpUtils.getMaxAge(response);
                if (maxAge > 0) {
                    // Expiry is in absolute milliseconds: a max-age of 3600 gives an entry that
                    // expires at now plus 3,600,000 ms.
                    long expiry = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(maxAge);
                    diskCache.put(url.toString(), responseStream, expiry);
                }
            }

            return new Downloader.Response(responseStream, false,
                    responseBody != null ? responseBody.length : -1);
        }
    }

    /**
     * Does nothing; the client and disk cache come from the caller, and ImageLoader shares that
     * disk cache between its two downloaders.
     */
    @Override
    public void shutdown() {
    }
}
