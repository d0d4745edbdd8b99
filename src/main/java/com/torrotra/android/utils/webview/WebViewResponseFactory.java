/*
 * Builds WebResourceResponse objects with status 200 OK and no headers, ready to be served to a
 * WebView: a blank PNG and a blank favicon from bundled assets, a blank HTML page, and the
 * interceptor script. The asset-backed methods open their asset on every call and throw
 * IOException if it cannot be opened. Each returned response takes its own stream, which the web
 * view then reads.
 */
package com.torrotra.android.utils.webview;

import android.content.Context;
import android.webkit.WebResourceResponse;

import androidx.annotation.NonNull;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Collections;

public class WebViewResponseFactory {

    public WebViewResponseFactory() {
    }

    @NonNull
    public static WebResourceResponse createEmptyPictureResponse(@NonNull Context context) throws IOException {
        // The charset is null because binary image data has no text encoding.
        return new WebResourceResponse("image/png", null, 200, "OK",
                Collections.<String, String>emptyMap(),
                new BufferedInputStream(context.getAssets().open("empty_image.png")));
    }

    @NonNull
    public static WebResourceResponse createEmptyFaviconResponse(@NonNull Context context) throws IOException {
        return new WebResourceResponse("image/x-icon", null, 200, "OK",
                Collections.<String, String>emptyMap(),
                new BufferedInputStream(context.getAssets().open("empty_favicon.ico")));
    }

    @NonNull
    public static WebResourceResponse createEmptyHtmlResponse() {
        // The HTML bytes are encoded with the platform default charset, and that same charset's
        // name is declared, so the encoding and the declaration match.
        return new WebResourceResponse("text/html", Charset.defaultCharset().displayName(), 200, "OK",
                Collections.<String, String>emptyMap(),
                new ByteArrayInputStream("<html><body></body></html>".getBytes()));
    }

    @NonNull
    public static WebResourceResponse createJavaScriptInterceptorResponse(@NonNull Context context) throws IOException {
        // Serves the interceptor.js asset, the same file that the injected script tag points to.
        return new WebResourceResponse("text/javascript", null, 200, "OK",
                Collections.<String, String>emptyMap(),
                PostInterceptJavascriptInterface.getInterceptorInputStream(context));
    }
}
