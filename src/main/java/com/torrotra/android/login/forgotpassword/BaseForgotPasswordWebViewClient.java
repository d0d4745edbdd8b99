/*
 * Connects web page events in the forgot-password flow to the screen. Page start shows loading;
 * page finish hides it and fills in the user's e-mail; resource and HTTP errors hide it. Each
 * override first calls the CustomWebViewClient method, and the concrete subclasses chosen by the
 * activity build on this class.
 */
package com.torrotra.android.login.forgotpassword;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.utils.webview.CustomWebViewClient;
import com.torrotra.android.utils.webview.WebViewCookieManager;

abstract class BaseForgotPasswordWebViewClient extends CustomWebViewClient {
    @NonNull
    public final ForgotPasswordView view;

    public BaseForgotPasswordWebViewClient(@NonNull ForgotPasswordView view, @NonNull WebViewCookieManager cookieManager) {
        super(cookieManager);

        this.view = view;
    }

    @NonNull
    public final ForgotPasswordView getForgotPasswordView() {
        return view;
    }

    @Override
    public void onPageFinished(@NonNull WebView view, @Nullable String url) {
        super.onPageFinished(view, url);

        this.view.hideLoading();
        // Runs after every finished page, so the e-mail is filled in again on each page that
        // loads.
        this.view.setUserEmail();
    }

    @Override
    public void onPageStarted(@NonNull WebView view, @Nullable String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        this.view.showLoading();
    }

    @Override
    public void onReceivedError(@NonNull WebView view, @NonNull WebResourceRequest request, @Nullable WebResourceError error) {
        super.onReceivedError(view, request, error);

        this.view.hideLoading();
    }

    @Override
    public void onReceivedHttpError(@NonNull WebView view, @NonNull WebResourceRequest request, @Nullable WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);

        this.view.hideLoading();
    }
}
