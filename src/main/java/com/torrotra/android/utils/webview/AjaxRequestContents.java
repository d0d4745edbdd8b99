/*
 * Holds one AJAX call captured from a page: its HTTP method, which may be null, its body and its
 * target URL. It is Serializable so it can sit in the Hashtable that WebViewInterceptingClient
 * saves into a Bundle.
 */
package com.torrotra.android.utils.webview;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;

public class AjaxRequestContents implements Serializable {
    @NonNull
    private final String body;
    @Nullable
    private final String method;
    @NonNull
    private final String url;

    /**
     * Arguments come in the order method, body, url, matching the order of the bridge's
     * customAjax.
     */
    public AjaxRequestContents(@Nullable String method,
                               @NonNull String body,
                               @NonNull String url) {
        this.method = method;
        this.body = body;
        this.url = url;
    }

    @NonNull
    public String getBody() {
        return body;
    }

    @Nullable
    public String getMethod() {
        return method;
    }

    @NonNull
    public String getUrl() {
        return url;
    }
}
