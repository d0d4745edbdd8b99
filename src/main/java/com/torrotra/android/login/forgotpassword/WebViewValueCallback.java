/*
 * Receives results from asynchronous WebView calls, with a mode fixed at construction choosing how
 * the value is handled. COOKIE_CALLBACK, and any mode other than 0, treats the value as a Boolean
 * and logs it under the "[WebView]" tag.
 */
package com.torrotra.android.login.forgotpassword;

import android.webkit.ValueCallback;

import com.torrotra.modules.logging.Log;

/**
 * Type-specific {@link ValueCallback} instances for {@link android.webkit.WebView} calls.
 */
public final class WebViewValueCallback implements ValueCallback {
    public static final WebViewValueCallback STRING_CALLBACK = new WebViewValueCallback(0);
    public static final WebViewValueCallback COOKIE_CALLBACK = new WebViewValueCallback(1);

    public final int mode;

    public WebViewValueCallback(int mode) {
        this.mode = mode;
    }

    @Override
    public void onReceiveValue(Object value) {
        switch (mode) {
            case 0:
                String basicValue = (String) value;
                break;
            default:
                // The cast throws ClassCastException if a non-Boolean value arrives; a null value
                // is logged as null.
                final Boolean cookiesCleared = (Boolean) value;
                Log.tag("[WebView]").i("Clear all cookies: %s ", cookiesCleared);
                break;
        }
    }
}
