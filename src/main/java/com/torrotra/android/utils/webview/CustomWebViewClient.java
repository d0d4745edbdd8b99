package com.torrotra.android.utils.webview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.HttpAuthHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.modules.logging.Log;
import com.torrotra.modules.logging.network.NetworkLogKt;
import com.torrotra.modules.logging.network.ObfuscationKt;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class CustomWebViewClient extends WebViewClient implements PostInterceptCustomWebViewClient {

    /**
     * Supplied by the caller; every cookie method in this class delegates to it.
     */
    @NonNull
    public final WebViewCookieManager cookieManager;

    public CustomWebViewClient(@NonNull WebViewCookieManager cookieManager) {
        this.cookieManager = cookieManager;
    }

    @Override
    public void onReceivedError(@NonNull WebView view,
                                @NonNull WebResourceRequest request,
                                @Nullable WebResourceError error) {
        super.onReceivedError(view, request, error);

        // A null or empty method name is logged as UNKNOWN, because StringUtils.isNotEmpty treats
        // both as empty.
        final String method = StringUtils.isNotEmpty(request.getMethod()) ? request.getMethod() : "UNKNOWN";

        final Uri url = request.getUrl();

        // The error may be null. In that case code 0 and a fixed description are logged instead of
        // reading from it.
        final int errorCode = error != null ? error.getErrorCode() : 0;
        final String description = error != null ? error.getDescription().toString() : "no description";

        NetworkLogKt.network(Log.INSTANCE).tag("[WebView]").i("onReceivedError errorCode: %d, description: %s, failingMethod: %s, failingUrl: %s",
                errorCode,
                description,
                method,
                ObfuscationKt.obfuscate(url));
    }

    @Override
    public void onReceivedHttpError(@NonNull WebView view,
                                    @NonNull WebResourceRequest request,
                                    @Nullable WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);

        final String method = StringUtils.isNotEmpty(request.getMethod()) ? request.getMethod() : "UNKNOWN";

        final Uri url = request.getUrl();

        // When there is no response, status 0 and placeholder texts are logged. A real response
        // may still return a null reasonPhrase or mimeType, which String.format prints as null.
        final int statusCode = errorResponse != null ? errorResponse.getStatusCode() : 0;
        final String reasonPhrase = errorResponse != null ? errorResponse.getReasonPhrase() : "no reason phrase";
        final String mimeType = errorResponse != null ? errorResponse.getMimeType() : "no mime type";

        NetworkLogKt.network(Log.INSTANCE).tag("[WebView]").i("onReceivedHttpError statusCode: %d, reasonPhrase: %s, mimeType: %s, failingMethod: %s, failingUrl: %s",
                statusCode,
                reasonPhrase,
                mimeType,
                method,
                ObfuscationKt.obfuscate(url));
    }

    @Override
    public void onReceivedHttpAuthRequest(@NonNull WebView view, @NonNull HttpAuthHandler handler, @NonNull final String host, @Nullable final String realm) {
        // super keeps the platform's default handling of the auth request. Only the host and realm
        // are logged.
        super.onReceivedHttpAuthRequest(view, handler, host, realm);

        NetworkLogKt.network(Log.INSTANCE).tag("[WebView]").i("onReceivedHttpAuthRequest host: %s, realm: %s", host, realm);
    }

    @Override
    public void onLoadResource(@NonNull WebView view, @Nullable String url) {
        // Fires once for each resource the page loads, so this writes one log line per image,
        // script or other request. The url may be null.
        super.onLoadResource(view, url);

        NetworkLogKt.network(Log.INSTANCE).tag("[WebView]").i("onLoadResource URL: %s", ObfuscationKt.obfuscate(url));
    }

    @Override
    public void onPageStarted (@NonNull WebView view, @Nullable String url,
                               @Nullable Bitmap favIcon) {
        super.onPageStarted(view, url, favIcon);

        NetworkLogKt.network(Log.INSTANCE).tag("[WebView]").i("onPageStarted URL: %s", ObfuscationKt.obfuscate(url));
    }

    @Override
    public void onPageFinished(@NonNull WebView view, @Nullable String url) {
        super.onPageFinished(view, url);

        NetworkLogKt.network(Log.INSTANCE).tag("[WebView]").i("onPageFinished URL: %s", ObfuscationKt.obfuscate(url));
    }

    /**
     * Hands each cookie string for the URL to the manager, which sets them one by one and then
     * flushes.
     */
    public final void setAllCookies(@NonNull String url, @NonNull List<String> cookies) {
        cookieManager.setAllCookies(url, cookies);
    }

    @NonNull
    public final List<String> getAllCookies(@NonNull String url) {
        return cookieManager.getAllCookies(url);
    }

    /**
     * Unlike the other cookie methods this one is not final, so a subclass can override clearing.
     */
    public void clearAllCookies() {
        cookieManager.clearAllCookies();
    }

    @NonNull
    public final String getCookie(@NonNull String url) {
        return cookieManager.getCookie(url);
    }

    /**
     * Implements PostInterceptCustomWebViewClient; the JavaScript bridge delivers captured
     * requests here, and this base class drops them.
     */
    @Override
    public void putAjaxRequestContents(@NonNull AjaxRequestContents ajaxRequestContents) {
        // Do nothing unless someone cares to implement this in the subclass.
    }

    @Override
    public void putFormRequestContents(@NonNull FormRequestContents formRequestContents) {
        // Do nothing unless someone cares to implement this in the subclass.
    }

    /**
     * cancelPendingRequests, saveInstanceState and restoreInstanceState are empty here, so calling
     * them has no effect unless a subclass overrides them.
     */
    public void cancelPendingRequests() {
    }

    public void saveInstanceState(@NonNull Bundle outState) {
    }

    public void restoreInstanceState(@NonNull Bundle inState) {
    }

}
