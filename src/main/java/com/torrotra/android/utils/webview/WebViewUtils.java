/*
 * Static helpers classify HTTP requests and responses for code that proxies WebView traffic.
 * Header maps are lowercased for lookup, and methods and status codes are mapped to redirect,
 * authentication and method-rewrite decisions. URLs are filtered before cookie checks. Each method
 * depends only on its arguments and keeps no shared state.
 */
package com.torrotra.android.utils.webview;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.network.http.Response;

import java.util.HashMap;
import java.util.Map;

public class WebViewUtils {

    private static final String METHOD_POST_VALUE = "POST";
    private static final String HEADER_LOCATION = "location";
    private static final String HEADER_LOCATION_FIXED_CASE = "Location";
    public static final String EMPTY_BODY_HTML = "<html><body></body></html>";
    /** Redirects proxied in a row for one request before it is handed back to the WebView. */
    public static final int MAX_REDIRECTS = 20;

    @NonNull
    public static Map<String, String> getCaseInsensitiveHeaders(@NonNull Map<String, String> headers) {

        // Keys are lowercased with the default locale. If two input keys differ only by case, the
        // one iterated last wins, and HashMap iteration order is unspecified.
        Map<String, String> caseInsensitiveHeaders = new HashMap<>();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            caseInsensitiveHeaders.put(entry.getKey().toLowerCase(), entry.getValue());
        }

        return caseInsensitiveHeaders;
    }

    public static boolean isPost(@Nullable String method) {
        // Calling equalsIgnoreCase on the constant makes a null method yield false instead of
        // throwing.
        return METHOD_POST_VALUE.equalsIgnoreCase(method);
    }

    public static boolean isRedirect(@NonNull Response httpSSOResponse) {
        // Only 3xx codes that carry a Location header count, so 304 without Location gives false.
        // Exactly two spellings of the key are checked, so a key such as "LOCATION" is not
        // matched.
        return 299 < httpSSOResponse.getStatusCode() &&
                httpSSOResponse.getStatusCode() < 400 &&
                (httpSSOResponse.getHeaders().containsKey(HEADER_LOCATION) ||
                        httpSSOResponse.getHeaders().containsKey(HEADER_LOCATION_FIXED_CASE));
    }

    public static boolean shouldCheckCookie(@NonNull String url){
        // PNG URLs are excluded when ".png" appears anywhere, including in a query string.
        // Stylesheets and scripts are excluded only by suffix.
        return !url.contains(".png") && !url.endsWith(".css") && !url.endsWith(".js");
    }

    public static boolean shouldAuthenticate(int statusCode) {
        // 401 and 407 are the origin and proxy authentication challenges.
        return statusCode == 401 || statusCode == 407;
    }

    public static boolean shouldKeepMethod(int statusCode) {
        // Only 307 returns true here.
        return statusCode == 307;
    }

    public static boolean shouldRewritePostToGet(int statusCode) {
        // For 302 and 303 a POST is followed as a GET; 301 and 308 return false.
        return statusCode == 302 || statusCode == 303;
    }
}
