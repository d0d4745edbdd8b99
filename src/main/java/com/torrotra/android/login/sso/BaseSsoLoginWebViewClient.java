package com.torrotra.android.login.sso;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.login.model.SSOData;
import com.torrotra.android.utils.PodUtils;
import com.torrotra.android.utils.webview.CustomWebViewClient;
import com.torrotra.android.utils.webview.WebViewCookieManager;
import com.torrotra.modules.logging.Log;
import com.torrotra.modules.logging.network.NetworkLogKt;
import com.torrotra.modules.logging.network.ObfuscationKt;
import com.torrotra.modules.policy.Policy;

import java.security.cert.Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.commons.lang.StringUtils;

import rx.Observable;
import rx.schedulers.Schedulers;

abstract class BaseSsoLoginWebViewClient extends CustomWebViewClient {

    public static final int defaultCode = 0;

    /**
     * Set by finishSSOLogin so that later calls do not complete the SSO a second time.
     */
    public boolean finished;

    @NonNull
    public final SsoLoginView loginView;

    @NonNull
    public final String podUrl;

    /**
     * Token store filled by cookie and query parsing and handed to the view on completion; it is
     * replaced as a whole when state is restored.
     */
    public SSOData ssoData;

    public BaseSsoLoginWebViewClient(@NonNull SsoLoginView loginView, @NonNull String podUrl,
                              @NonNull WebViewCookieManager cookieManager) {
        super(cookieManager);
        this.loginView = loginView;
        this.podUrl = podUrl;
        ssoData = new SSOData();
    }

    /**
     * Does nothing unless the network-debugging policy is on. Each server certificate is logged,
     * and if the peer is not verified, getServerCertificates throws SSLPeerUnverifiedException,
     * which is logged instead of propagated.
     */
    public static void logHttpsConnection(@NonNull HttpsURLConnection httpsURLConnection) {
        if (!Policy.INSTANCE.getNetworkDebugging()) {
            return;
        }

        try {
            for (Certificate certificate : httpsURLConnection.getServerCertificates()) {
                NetworkLogKt.network(Log.INSTANCE).i("logHttpsConnection : %s", certificate.toString());
            }
        } catch (SSLPeerUnverifiedException e1) {
            NetworkLogKt.network(Log.INSTANCE).i(e1, "SSLPeerUnverifiedException");
        }
    }

    public final void finishSSOLogin(boolean sessionEnds) {
        if (!finished) {
            Log.i("*********** SSO Checked PASS *************");
            // The host is filled in here, just before the data is handed over, from the pod URL
            // given at construction.
            ssoData.host = PodUtils.getPodFromString(podUrl);
            loginView.completeSso(ssoData);

            // When the session ends, the view is reset to IDLE and an empty page is loaded so the
            // login page no longer shows.
            if (sessionEnds) {
                loginView.setViewState(SsoLoginViewState.IDLE);
                loginView.loadData("<html><body></body></html>");
            }

            // Set only after completion, so any repeated call becomes a no-op.
            finished = true;
        }
    }

    public final void getKmAntiCsrf(@NonNull String url) {
        Uri uri = Uri.parse(url);
        if (uri.isHierarchical()) {
            String value = uri.getQueryParameter("x-km-csrf-token");
            if (StringUtils.isNotEmpty(value)) {
                ssoData.kmAntiCsrf = value;
            }
        }
    }

    @NonNull
    public final SsoLoginView getSsoLoginView() {
        return loginView;
    }

    public final boolean isAuthenticating() {
        // True as soon as any one of the four tokens is present; onPageStarted uses it to show
        // AUTHENTICATING rather than LOADING.
        return StringUtils.isNotEmpty(ssoData.skey)
                || StringUtils.isNotEmpty(ssoData.antiCsrf)
                || StringUtils.isNotEmpty(ssoData.kmSession)
                || StringUtils.isNotEmpty(ssoData.kmAntiCsrf);
    }

    public final boolean isSSODataNotEmpty() {
        // Unlike isAuthenticating, this requires all four tokens to be non-empty.
        return StringUtils.isNotEmpty(ssoData.skey)
                && StringUtils.isNotEmpty(ssoData.kmSession)
                && StringUtils.isNotEmpty(ssoData.antiCsrf)
                && StringUtils.isNotEmpty(ssoData.kmAntiCsrf);
    }

    @Override
    public void onPageFinished(@NonNull WebView webView, @Nullable String url) {
        super.onPageFinished(webView, url);
        loginView.setViewState(SsoLoginViewState.IDLE);
    }

    @Override
    public void onPageStarted(@NonNull WebView view, @Nullable String url, @Nullable Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        loginView.setViewState(isAuthenticating() ? SsoLoginViewState.AUTHENTICATING : SsoLoginViewState.LOADING);
    }

    @Override
    public void onReceivedError(@NonNull WebView view, @NonNull WebResourceRequest request,
                                @Nullable WebResourceError error) {
        super.onReceivedError(view, request, error);

        String method = request.getMethod();
        String url = request.getUrl().toString();

        if (error != null) {
            int code = error.getErrorCode();
            CharSequence description = error.getDescription();
            // A missing method or description gets placeholder text so the log line is always
            // filled in.
            if (TextUtils.isEmpty(method)) {
                method = "UNKNOWN";
            }
            String strErrorDescription = TextUtils.isEmpty(description) ? "no description" : description.toString();
            NetworkLogKt.network(Log.INSTANCE).w("Error while loading %s %s (code: %d description: %s)",
                    method,
                    ObfuscationKt.obfuscate(url),
                    code,
                    strErrorDescription);

            // With network debugging on, the failing URL is passed to UrlConnectionLogger,
            // subscribed on the io scheduler so that work stays off the calling thread.
            if (StringUtils.isNotEmpty(url) && Policy.INSTANCE.getNetworkDebugging()) {
                Observable.create(new UrlConnectionLogger(url)).subscribeOn(Schedulers.io()).subscribe();
            }

            // No error is shown for www.google.com requests and for cache misses
            if ((StringUtils.isNotEmpty(url)
                    && url.toLowerCase().contains("www.google.com"))
                    || strErrorDescription.equals("net::ERR_CACHE_MISS")) {
                return;
            }

            // Any other error returns the view to IDLE and shows the error code and description to
            // the user.
            loginView.setViewState(SsoLoginViewState.IDLE);
            loginView.showErrorDialog(code, strErrorDescription);
        } else {
            // Without an error object there is nothing to show, so the view is only reset to IDLE.
            NetworkLogKt.network(Log.INSTANCE).w("Received error was null while loading %s %s", method,
                    ObfuscationKt.obfuscate(url));

            loginView.setViewState(SsoLoginViewState.IDLE);
        }
    }

    @Override
    public void onReceivedHttpError(@NonNull WebView view, @NonNull WebResourceRequest request,
                                    @Nullable WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        loginView.setViewState(SsoLoginViewState.IDLE);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Only a log line is added here; how the handler proceeds or cancels is left to the
        // superclass call.
        super.onReceivedSslError(view, handler, error);

        NetworkLogKt.network(Log.INSTANCE).w("Received SSL Error: primary error: %s certificate: %s on URL: %s",
                error.getPrimaryError(),
                error.getCertificate(),
                ObfuscationKt.obfuscate(error.getUrl()));
    }

    public final void populateSsoDataFromUrlCookies(@NonNull String url) {
        for (String cookie : getAllCookies(url)) {
            // The limit -1 keeps trailing empty fields, so "anti-csrf-cookie=" yields an empty
            // second element rather than a one-element array.
            String[] cookieKeyValue = cookie.split("=", -1);
            String cookieName = cookieKeyValue[0];
            NetworkLogKt.network(Log.INSTANCE).i("\uD83C\uDF6A\uD83C\uDF6A\uD83C\uDF6A\uD83C\uDF6A Received Cookie: " + cookieName);
            // Names compare case-insensitively. skey and kmsession keep the whole name=value
            // string, while the anti-CSRF cookie keeps only its value: "skey=abc" is stored as
            // "skey=abc", but "anti-csrf-cookie=xyz" is stored as "xyz".
            if (cookieName.equalsIgnoreCase("skey")) {
                ssoData.skey = cookie;
            } else if (cookieName.equalsIgnoreCase("anti-csrf-cookie")) {
                ssoData.antiCsrf = cookieKeyValue[1];
            } else if (cookieName.equalsIgnoreCase("kmsession")) {
                ssoData.kmSession = cookie;
            }
        }
    }

    @Override
    public void restoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.restoreInstanceState(savedInstanceState);
        // Reads the same key that saveInstanceState writes; the restored object replaces the one
        // created in the constructor.
        ssoData = savedInstanceState.getParcelable("STATE_SSO_DATA_KEY");
    }

    @Override
    public void saveInstanceState(@NonNull Bundle outState) {
        super.saveInstanceState(outState);
        outState.putParcelable("STATE_SSO_DATA_KEY", ssoData);
    }
}
