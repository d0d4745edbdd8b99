/*
 * Wraps Android's CookieManager to read, write and clear web view cookies. The public constructor
 * uses the process-wide CookieManager.getInstance(), while the other one accepts any instance.
 * Both log whether cookies are accepted.
 */
package com.torrotra.android.utils.webview;

import android.webkit.CookieManager;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.torrotra.android.login.forgotpassword.WebViewValueCallback;
import com.torrotra.modules.logging.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class WebViewCookieManager {
    private static final String LOG_TAG = "[WebView]";

    @NonNull
    public final CookieManager cookieManager;

    @VisibleForTesting
    public WebViewCookieManager(@NonNull CookieManager cookieManager) {
        this.cookieManager = cookieManager;
        // acceptCookie only reads the current setting; it does not switch cookie acceptance on.
        boolean accepted = cookieManager.acceptCookie();
        Log.tag(LOG_TAG).i("Accepting cookie: %s", accepted);
    }

    public WebViewCookieManager() {
        this(CookieManager.getInstance());
    }

    public void setAllCookies(@NonNull String url, @NonNull List<String> cookies) {
        for (String cookie : cookies) {
            cookieManager.setCookie(url, cookie);
        }
        // A single flush after the loop persists all the newly set cookies together.
        cookieManager.flush();
    }

    @NonNull
    public List<String> getAllCookies(@NonNull String url) {
        String cookies = getCookie(url);
        // isEmpty also covers a null cookie string. For example, "a=1; b=2" gives [a=1, b=2]; that
        // list from Arrays.asList is fixed-size, while the empty case returns a mutable ArrayList.
        if (StringUtils.isEmpty(cookies)) {
            return new ArrayList<>();
        } else {
            return Arrays.asList(cookies.split("; "));
        }
    }

    public void clearAllCookies() {
        // Removal runs asynchronously, and WebViewValueCallback.COOKIE_CALLBACK receives the
        // result.
        cookieManager.removeAllCookies(WebViewValueCallback.COOKIE_CALLBACK);
    }

    @NonNull
    public String getCookie(@NonNull String url) {
        return cookieManager.getCookie(url);
    }
}
