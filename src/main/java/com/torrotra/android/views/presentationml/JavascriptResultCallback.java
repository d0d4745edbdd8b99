/*
 * Receives the result of a JavaScript evaluation, ignores the returned value and asks the owning
 * web view client to render the presentation.
 */
package com.torrotra.android.views.presentationml;

import android.webkit.ValueCallback;

public final class JavascriptResultCallback implements ValueCallback<String>{
    public JavascriptResultCallback(BasePresentationMLWebViewClient webViewClient){
        this.webViewClient = webViewClient;
    }

    public final BasePresentationMLWebViewClient webViewClient;

    @Override
    public final void onReceiveValue(String result) {
        webViewClient.renderPresentation();
    }
}
