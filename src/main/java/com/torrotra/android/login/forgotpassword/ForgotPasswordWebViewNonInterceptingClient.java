/*
 * Adds nothing to the base forgot-password WebView client; it only supplies the view and a new
 * WebViewCookieManager.
 */
package com.torrotra.android.login.forgotpassword;

import androidx.annotation.NonNull;

import com.torrotra.android.utils.webview.WebViewCookieManager;

class ForgotPasswordWebViewNonInterceptingClient extends BaseForgotPasswordWebViewClient {

    public ForgotPasswordWebViewNonInterceptingClient(@NonNull ForgotPasswordView mForgotPasswordView) {
        super(mForgotPasswordView, new WebViewCookieManager());
    }
}
