/*
 * Contract for a web view wrapper that loads URLs or raw data, posts bytes, and rewrites page
 * bytes through JavaScript injection.
 */
package com.torrotra.android.utils.webview;

import androidx.annotation.NonNull;

import java.io.IOException;

public interface BaseWebView {
    void loadUrl(@NonNull String url);
    void loadData(@NonNull String data);
    void postUrl(@NonNull String url, @NonNull byte[] contents);

    @NonNull
    byte[] performJavaScriptInjection(@NonNull byte[] jsonData) throws IOException;
}
