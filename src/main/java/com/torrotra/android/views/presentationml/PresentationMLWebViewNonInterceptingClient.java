/*
 * Web view client that overrides nothing, so every behaviour, including resource loading, comes
 * from the base client, built here with a new cookie manager.
 */
package com.torrotra.android.views.presentationml;

import androidx.annotation.NonNull;

import com.torrotra.android.utils.webview.WebViewCookieManager;
import com.torrotra.android.views.presentationml.javascriptbridge.JavascriptClient;

class PresentationMLWebViewNonInterceptingClient extends BasePresentationMLWebViewClient {

    public PresentationMLWebViewNonInterceptingClient(@NonNull PresentationMLWebView webView,
                                                      @NonNull JavascriptClient javascriptClient,
                                                      @NonNull PresentationMLDisplayDetail presentationMLDisplayDetail) {
        // A fresh WebViewCookieManager is created for each instance rather than passed in.
        super(webView, javascriptClient, new WebViewCookieManager(), presentationMLDisplayDetail);
    }
}
