/*
 * Routes a WebView's resource loads through the app's HTTP client instead of letting the WebView
 * fetch them. shouldInterceptRequest lets bypassed URLs and the interceptor-script URL through. It
 * then rebuilds the request, taking any POST body from recorded form or AJAX contents, runs it and
 * passes the response to parseResponse. parseResponse injects JavaScript into HTML bodies and
 * wraps the result, or hands a 3xx response to handleRedirect, which may fetch the target and call
 * parseResponse again with a higher redirect count. Returning null at any point lets the WebView
 * load the resource itself.
 */
package com.torrotra.android.views.presentationml;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.torrotra.android.BaseApp;
import com.torrotra.android.network.http.Client;
import com.torrotra.android.network.http.Request;
import com.torrotra.android.network.http.Response;
import com.torrotra.android.utils.ArrayUtils;
import com.torrotra.android.utils.HttpUtils;
import com.torrotra.android.utils.UrlUtils;
import com.torrotra.android.utils.webview.AjaxRequestContents;
import com.torrotra.android.utils.webview.FormRequestContents;
import com.torrotra.android.utils.webview.PostInterceptJavascriptInterface;
import com.torrotra.android.utils.webview.WebViewCookieManager;
import com.torrotra.android.utils.webview.WebViewInterceptingClient;
import com.torrotra.android.utils.webview.WebViewResponseFactory;
import com.torrotra.android.utils.webview.WebViewUtils;
import com.torrotra.android.views.presentationml.javascriptbridge.JavascriptClient;
import com.torrotra.modules.logging.Log;
import com.torrotra.modules.logging.network.ObfuscationKt;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

import static com.torrotra.modules.logging.network.NetworkLogKt.network;

public class PresentationMLWebViewInterceptingClient extends BasePresentationMLWebViewClient {

    /**
     * Used only to recognise the interceptor-script URL and to build its response.
     */
    @NonNull public final Context context;
    /**
     * Holds the form and AJAX contents pushed in through this client; POST bodies and the AJAX
     * check in handleRedirect are read from it.
     */
    @NonNull public final WebViewInterceptingClient interceptingClient;
    /**
     * Decides which URLs bypass interception and runs every proxied request and redirect through
     * performSyncRequest. Its cookies and pending requests are cleared along with the base
     * client's.
     */
    @NonNull public final Client httpClient;

    /**
     * Builds its own collaborators: an HTTP client from the app's core component factory, a new
     * cookie manager and a new intercepting helper.
     */
    public PresentationMLWebViewInterceptingClient(@NonNull Context context,
                                                   @NonNull PresentationMLWebView webView,
                                                   @NonNull JavascriptClient javascriptClient,
                                                   @NonNull PresentationMLDisplayDetail presentationMLDisplayDetail) {
        this(context,
                webView,
                javascriptClient,
                presentationMLDisplayDetail,
                BaseApp.getCoreComponentFactory().createHttpClient(null, false, null),
                new WebViewCookieManager(),
                new WebViewInterceptingClient());
    }

    /**
     * Hands the web view, script client, cookie manager and display detail to the base client and
     * keeps the rest for interception.
     */
    public PresentationMLWebViewInterceptingClient(@NonNull Context context,
                                                   @NonNull PresentationMLWebView webView,
                                                   @NonNull JavascriptClient javascriptClient,
                                                   @NonNull PresentationMLDisplayDetail presentationMLDisplayDetail,
                                                   @NonNull Client httpClient,
                                                   @NonNull WebViewCookieManager webViewCookieManager,
                                                   @NonNull WebViewInterceptingClient interceptingClient) {
        super(webView, javascriptClient, webViewCookieManager, presentationMLDisplayDetail);
        this.context = context;
        this.interceptingClient = interceptingClient;
        this.httpClient = httpClient;
    }

    /**
     * The checks below return early in a fixed order: bypass, interceptor script, invalid URL,
     * then the proxied request; null leaves the load to the WebView.
     */
    @Override
    @Nullable
    public WebResourceResponse shouldInterceptRequest(@NonNull WebView view, @NonNull WebResourceRequest webResourceRequest) {
        final Uri uri = webResourceRequest.getUrl();
        final String url = uri.toString();
        final String method = webResourceRequest.getMethod();
        final boolean isForMainFrame = webResourceRequest.isForMainFrame();
        final boolean isRedirect = webResourceRequest.isRedirect();

        network(Log.INSTANCE).i("----- [Start Loading] -- %s %s", ObfuscationKt.obfuscate(url), webResourceRequest.getMethod());
        network(Log.INSTANCE).i("Is for main frame: %b / Is redirect: %b", isForMainFrame, isRedirect);
        // Bypassed URLs skip every later step, including the interceptor check, and get the base
        // client's handling.
        if (httpClient.bypassRequestInterceptionForUrl(url)) {
            network(Log.INSTANCE).i("[Network] Bypass interception - %s, %s", ObfuscationKt.obfuscate(url), method);
            return super.shouldInterceptRequest(view, webResourceRequest);
        }

        // The interceptor script is answered locally; if building that response throws, the error
        // is logged and the URL falls through to be proxied like any other request.
        if (PostInterceptJavascriptInterface.isInterceptorUrl(context, url)) {
            network(Log.INSTANCE).i("[Network] Sending JS interceptor - %s, %s", ObfuscationKt.obfuscate(url), method);
            try {
                return WebViewResponseFactory.createJavaScriptInterceptorResponse(context);
            } catch (Exception e) {
                network(Log.INSTANCE).e(e, "Error while sending JS interceptor - %s, %s", ObfuscationKt.obfuscate(url), method);
            }
        }

        try {
            // Header copying sits inside the try, so a failure here also ends in the catch block
            // and the null fallback.
            Map<String, List<String>> requestHeaders = getRequestHeaders(webResourceRequest);
            boolean isPost = WebViewUtils.isPost(webResourceRequest.getMethod());

            // A string that URLUtil rejects is left to the WebView without being proxied.
            if (!URLUtil.isValidUrl(url)) {
                network(Log.INSTANCE).i("Invalid URL: %s", ObfuscationKt.obfuscate(url));
                return null;
            }

            Request.Body body = null;
            // WebResourceRequest exposes no body, so a POST body is looked up by URL in the
            // helper's recorded contents; a missing content type is passed as an empty string.
            if (isPost) {
                // The lookup below uses the lowercase name and relies on this map to match the
                // header however it was spelled.
                Map<String, String> lowercaseRequestHeaders = WebViewUtils.getCaseInsensitiveHeaders(webResourceRequest.getRequestHeaders());
                String contentType = lowercaseRequestHeaders.get("content-type");
                body = interceptingClient.getPostBody(url, com.torrotra.android.utils.StringUtils.nullToEmpty(contentType));
            }

            // The WebView's own method is issued; POST carries the body read above.
            Request request = new Request(isPost ? "POST" : method,
                    requestHeaders,
                    uri,
                    null,
                    body);

            network(Log.INSTANCE).i("[Network] Proxying - %s, %s", ObfuscationKt.obfuscate(request.getUrl()), request.getMethod());
            Response response = httpClient.performSyncRequest(request);

            // The first response of a load starts with a redirect count of zero.
            return parseResponse(request, response, isForMainFrame, 0);

        } catch (Exception e) {
            network(Log.INSTANCE).e(e, "Exception from shouldInterceptRequest %s %s", ObfuscationKt.obfuscate(url), webResourceRequest.getMethod());
            network(Log.INSTANCE).i("Encounter exception switching back to the default WebView to handle request %s", ObfuscationKt.obfuscate(url));
        }

        // Fallback onto the WebView request handling
        return null;
    }

    /**
     * Resolves a 3xx response. Main-frame, non-AJAX redirects are replayed on the WebView itself
     * (loadUrl or postUrl), and an empty HTML page answers the intercepted load. All other
     * redirects are fetched here and parsed again, up to MAX_REDIRECTS in a row; past that, null
     * hands the request back to the WebView.
     */
    @Nullable
    public final WebResourceResponse handleRedirect(@NonNull Response response,
                                                    @NonNull Request originalRequest,
                                                    boolean isForMainFrame,
                                                    int redirects) {
        // Both the lowercase and the capitalised header name are tried; only the first Location
        // value is used, and a missing header leaves the location empty.
        List<String> locationHeaders = response.getHeaders().get("location");
        if (locationHeaders == null) {
            locationHeaders = response.getHeaders().get("Location");
        }

        String location = "";
        if (locationHeaders != null) {
            location = locationHeaders.get(0);
        }
        network(Log.INSTANCE).i("Redirect Location from SSO server %s",ObfuscationKt.obfuscate(location));

        String url = originalRequest.getUrl().toString();
        // UrlUtils resolves the Location value against the original request to give the target
        // URL.
        String redirectUrl = UrlUtils.getRedirectUrl(originalRequest, location);

        network(Log.INSTANCE).i("Redirecting from url %s to %s", ObfuscationKt.obfuscate(url), ObfuscationKt.obfuscate(redirectUrl));
        String originalRequestMethod = originalRequest.getMethod();
        int statusCode = response.getStatusCode();
        boolean isPost = WebViewUtils.isPost(originalRequestMethod);
        // If the helper reports an AJAX call, the WebView itself is never navigated.
        boolean isAjaxCall = interceptingClient.isAjaxCall(url);
        network(Log.INSTANCE).i("Is AJAX call %b: %s %s => %s",
                isAjaxCall,
                originalRequestMethod,
                ObfuscationKt.obfuscate(url),
                ObfuscationKt.obfuscate(redirectUrl));

        // Only a main-frame load that is not AJAX may navigate the WebView; sub-resources and AJAX
        // replies must instead receive the redirected content as their response.
        boolean canRedirectWebView = isForMainFrame && !isAjaxCall;
        boolean willBecomeGet = WebViewUtils.shouldRewritePostToGet(statusCode);

        network(Log.INSTANCE).d("canRedirectWebView: %b / shouldRewritePostToGet: %b", canRedirectWebView, willBecomeGet);
        // A status that turns the request into a GET navigates the WebView with loadUrl, and the
        // empty HTML page answers the intercepted load in the meantime.
        if (willBecomeGet && canRedirectWebView) {
            network(Log.INSTANCE).d("mWebView.loadUrl(%s)", ObfuscationKt.obfuscate(redirectUrl));
            getPresentationMLWebView().loadUrl(redirectUrl);
            return WebViewResponseFactory.createEmptyHtmlResponse();
        } else if (isPost && WebViewUtils.shouldKeepMethod(statusCode) && canRedirectWebView) {
            Request.Body body = originalRequest.getBody();
            byte[] postData = body != null ? body.getContent() : new byte[0];
            network(Log.INSTANCE).d("mWebView.postUrl(%s)", ObfuscationKt.obfuscate(redirectUrl));
            getPresentationMLWebView().postUrl(redirectUrl, postData);
            return WebViewResponseFactory.createEmptyHtmlResponse();
        } else if (redirects < WebViewUtils.MAX_REDIRECTS) {
            // A GET-rewriting status drops the body; otherwise the method and body are kept, and
            // the original headers are reused in both cases.
            String method = willBecomeGet ? "GET" : originalRequestMethod;
            Request.Body body = willBecomeGet ? null : originalRequest.getBody();
            Request request = new Request(method,
                    originalRequest.getHeaders(),
                    Uri.parse(redirectUrl),
                    null,
                    body);
            // Only IOException is caught here and yields null; other exceptions propagate to the
            // caller.
            try {
                network(Log.INSTANCE).i("[Network] Proxying redirection %s %s", request.getMethod(), ObfuscationKt.obfuscate(request.getUrl()));
                Response redirectResponse = httpClient.performSyncRequest(request);
                return parseResponse(request, redirectResponse, isForMainFrame, redirects + 1);
            } catch (IOException e) {
                network(Log.INSTANCE).e(e, "Unable to redirect from url %s to %s", ObfuscationKt.obfuscate(url), ObfuscationKt.obfuscate(redirectUrl));
            }
        }
        return null;
    }

    /**
     * Builds the WebView response from a proxied one; a 3xx goes to handleRedirect with the same
     * main-frame flag and redirect count.
     */
    @Nullable
    public final WebResourceResponse parseResponse(@NonNull Request request, @NonNull Response response, boolean isForMainFrame, int redirects) {
        int statusCode = response.getStatusCode();

        Uri uri = request.getUrl();
        network(Log.INSTANCE).i("[Network] parseResponse - %s, %s", ObfuscationKt.obfuscate(uri), statusCode);

        byte[] body = response.getBody();
        String contentType = HttpUtils.getContentType(response);
        network(Log.INSTANCE).i("Response content type : %s", contentType);

        final String mimetype;
        // JavaScript is injected only into a non-null body whose content type contains text/html,
        // and such responses are declared as plain text/html; all others keep the server's content
        // type.
        if (body == null || !contentType.contains("text/html")) {
            mimetype = contentType;
        } else {
            mimetype = "text/html";
            // If injection fails, the HTML is served without it.
            try {
                body = getPresentationMLWebView().performJavaScriptInjection(body);
            } catch (IOException e) {
                network(Log.INSTANCE).e(e, "Unable to perform JS injection");
            }
        }

        Map<String, String> headers = parseHeaders(response);

        if (WebViewUtils.isRedirect(response)) {
            return handleRedirect(response, request, isForMainFrame, redirects);
        } else {
            // A null body becomes an empty stream, and the encoding is the platform default
            // charset rather than one read from the response. An empty message becomes unknown
            // because WebResourceResponse rejects an empty reason phrase.
            InputStream responseBody = new ByteArrayInputStream(ArrayUtils.nullToEmpty(body));
            String message = StringUtils.isEmpty(response.getMessage()) ? "unknown" : response.getMessage();
            return new WebResourceResponse(mimetype, Charset.defaultCharset().displayName(), statusCode, message, headers, responseBody);
        }
    }

    /**
     * Wraps each single header value from the WebView in a one-element list for the Request
     * constructor; e.g. Accept: text/html becomes Accept: [text/html].
     */
    @NonNull
    @VisibleForTesting
    public static Map<String, List<String>> getRequestHeaders(@NonNull WebResourceRequest webResourceRequest) {
        String method = webResourceRequest.getMethod();
        String url = webResourceRequest.getUrl().toString();

        network(Log.INSTANCE).i("[Network] Setting request headers: %s %s", method, ObfuscationKt.obfuscate(url));

        Map<String, List<String>> results = new HashMap<>(webResourceRequest.getRequestHeaders().size());
        for (String key : webResourceRequest.getRequestHeaders().keySet()) {
            List<String> tmp = new ArrayList<>();
            tmp.add(webResourceRequest.getRequestHeaders().get(key));
            results.put(key, tmp);
        }

        return results;
    }

    /**
     * Joins each header's values with "; " because WebResourceResponse takes one string per
     * header; e.g. two Set-Cookie values a=1 and b=2 become "a=1; b=2".
     */
    @NonNull
    @VisibleForTesting
    public static Map<String, String> parseHeaders(@NonNull Response response) {
        String url = response.getRequestUrl().toString();
        network(Log.INSTANCE).i("[Network] Parsing response headers: %s", ObfuscationKt.obfuscate(url));

        Map<String, List<String>> map = response.getHeaders();
        Map<String, String> headers = new HashMap<>();
        for (String key : map.keySet()) {
            String join = StringUtils.join(map.get(key), "; ");
            headers.put(key, join);
        }

        return headers;
    }

    /**
     * This override and those below run the base client's version first, then repeat the action on
     * the HTTP client or helper that only this subclass holds.
     */
    @Override
    public void cancelPendingRequests() {
        super.cancelPendingRequests();
        httpClient.cancelAllRequests();
    }

    @Override
    public void clearAllCookies() {
        super.clearAllCookies();
        httpClient.clearCookies();
    }

    /**
     * Recorded AJAX and form contents go to both; the helper's copy supplies the POST bodies and
     * the AJAX check used above.
     */
    @Override
    public void putAjaxRequestContents(@NonNull AjaxRequestContents ajaxRequestContents) {
        super.putAjaxRequestContents(ajaxRequestContents);
        interceptingClient.putAjaxRequestContents(ajaxRequestContents);
    }

    @Override
    public void putFormRequestContents(@NonNull FormRequestContents formRequestContents) {
        super.putFormRequestContents(formRequestContents);
        interceptingClient.putFormRequestContents(formRequestContents);
    }

    @Override
    public void restoreInstanceState(@NonNull Bundle savedInstanceState) {
        // The helper restores from the same bundle as the base client, after it.
        super.restoreInstanceState(savedInstanceState);
        interceptingClient.restoreInstanceState(savedInstanceState);
    }

    @Override
    public void saveInstanceState(@NonNull Bundle outState) {
        // Saving mirrors restoring: the base client first, then the helper, into one bundle.
        super.saveInstanceState(outState);
        interceptingClient.saveInstanceState(outState);
    }
}
