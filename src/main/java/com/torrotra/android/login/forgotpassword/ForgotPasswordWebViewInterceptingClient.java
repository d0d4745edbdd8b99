/*
 * Routes WebView requests whose URL starts with the base URL through the app's own HTTP client, so
 * the app can inject JavaScript into HTML pages, supply POST bodies captured by a JavaScript
 * interceptor, and decide how redirects are followed. shouldInterceptRequest builds a Request,
 * performs it synchronously and passes the Response to parseResponse. parseResponse either wraps
 * it as a WebResourceResponse or hands a redirect to handleRedirect, which may fetch the target
 * and call parseResponse again with a larger redirect count. Returning null from any of these lets
 * the WebView load the request itself. The lifecycle overrides keep the intercepting client and
 * the HTTP client in step with the base class.
 */
package com.torrotra.android.login.forgotpassword;

import static com.torrotra.modules.logging.network.ObfuscationKt.obfuscate;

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
import com.torrotra.modules.logging.Log;
import com.torrotra.modules.logging.network.NetworkLogKt;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

class ForgotPasswordWebViewInterceptingClient extends BaseForgotPasswordWebViewClient {

    /**
     * Performs every proxied request and followed redirect synchronously; its pending requests and
     * cookies are cleared together with the base class's.
     */
    @NonNull
    public final Client client;

    /**
     * Prefix that decides interception: only URLs whose string starts with it are proxied.
     */
    @NonNull
    public final String baseUrl;

    /**
     * Stores captured AJAX and form contents, supplies POST bodies by URL and tells whether a URL
     * was an AJAX call.
     */
    @NonNull
    public final WebViewInterceptingClient interceptingClient;

    /**
     * Used to recognise the interceptor script URL and to build its response.
     */
    @NonNull
    public final Context context;

    public ForgotPasswordWebViewInterceptingClient(@NonNull Context context,
                                                   @NonNull ForgotPasswordView mForgotPasswordView,
                                                   @NonNull String baseUrl) {
        // Builds the default dependencies: an HTTP client from the core component factory, plus a
        // new cookie manager and a new intercepting client.
        this(context,
             mForgotPasswordView,
             baseUrl,
             BaseApp.getCoreComponentFactory()
                    .createHttpClient(null, false, null),
             new WebViewCookieManager(),
             new WebViewInterceptingClient());
    }

    @VisibleForTesting
    public ForgotPasswordWebViewInterceptingClient(@NonNull Context context,
                                                   @NonNull ForgotPasswordView mForgotPasswordView,
                                                   @NonNull String baseUrl,
                                                   @NonNull Client client,
                                                   @NonNull WebViewCookieManager webViewCookieManager,
                                                   @NonNull WebViewInterceptingClient webViewInterceptingClient) {
        // The base class receives the view and the cookie manager; the remaining dependencies are
        // kept here.
        super(mForgotPasswordView, webViewCookieManager);

        this.context = context;
        this.interceptingClient = webViewInterceptingClient;
        this.client = client;
        this.baseUrl = baseUrl;
        NetworkLogKt.network(Log.INSTANCE).i("[Forgot password] -- Base URL: %s", obfuscate(baseUrl));
    }

    /**
     * Follows a redirect response. Main-frame, non-AJAX loads are handed back to the WebView so
     * that its address and history follow the new URL. Any other redirect is fetched here and
     * parsed again, up to MAX_REDIRECTS in a row; past that, null hands the request back to the
     * WebView. Returns null if that fetch fails.
     */
    @Nullable
    public final WebResourceResponse handleRedirect(@NonNull Response response,
                                                    @NonNull Request request,
                                                    boolean isForMainFrame,
                                                    int redirects) {
        // Headers are looked up by exact key, lower-case first and then capitalised; only the
        // first value is used, and if neither key exists location stays empty.
        final List<String> locations = response.getHeaders().get("location");
        String location = "";
        if (locations == null) { // fallback in case 'location' header is in capital 'Location'
            final List<String> backupLocations = response.getHeaders().get("Location");
            if (backupLocations != null) {
                location = backupLocations.get(0);
            }
        } else {
            location = locations.get(0);
        }

        NetworkLogKt.network(Log.INSTANCE).i("Redirect Location from SSO server %s", obfuscate(location));
        final String redirectUrl = UrlUtils.getRedirectUrl(request, location);
        final String currentUrl = request.getUrl().toString();
        NetworkLogKt.network(Log.INSTANCE).i("Redirecting from url %s to %s", obfuscate(currentUrl), obfuscate(redirectUrl));

        final String method = request.getMethod();
        final int statusCode = response.getStatusCode();
        final boolean isPost = WebViewUtils.isPost(method);
        // AJAX status is decided from the current URL through the intercepting client.
        final boolean isAjax = interceptingClient.isAjaxCall(currentUrl);
        NetworkLogKt.network(Log.INSTANCE).i("Is AJAX call %b: %s %s => %s",
                    isAjax,
                    method,
                    obfuscate(currentUrl),
                    obfuscate(redirectUrl));
        // Only a main-frame, non-AJAX request may be redirected by making the WebView itself
        // navigate; any other redirect has to be fetched here.
        final boolean canRedirectWebView = isForMainFrame && !isAjax;
        final boolean shouldSwap = WebViewUtils.shouldRewritePostToGet(statusCode);
        NetworkLogKt.network(Log.INSTANCE).d("canRedirectWebView: %b / shouldRewritePostToGet: %b", canRedirectWebView, shouldSwap);

        // shouldSwap does not check the method, so a main-frame GET whose status qualifies also
        // goes through loadUrl; the empty HTML response stands in for the current load while the
        // WebView navigates.
        if (shouldSwap && canRedirectWebView) {
            NetworkLogKt.network(Log.INSTANCE).d("mWebView.loadUrl(%s)", obfuscate(redirectUrl));
            getForgotPasswordView().loadUrl(redirectUrl);
            return WebViewResponseFactory.createEmptyHtmlResponse();
        } else if (isPost && WebViewUtils.shouldKeepMethod(statusCode) && canRedirectWebView) {
            final Request.Body body = request.getBody();
            final byte[] data = body != null ? body.getContent() : new byte[0];
            NetworkLogKt.network(Log.INSTANCE).d("mWebView.postUrl(%s)", obfuscate(redirectUrl));
            getForgotPasswordView().postUrl(redirectUrl, data);
            return WebViewResponseFactory.createEmptyHtmlResponse();
        } else if (redirects >= WebViewUtils.MAX_REDIRECTS) {
            return null;
        }

        // When the method is rewritten, the redirect becomes a body-less GET; otherwise the
        // original method and body are reused. The headers are always copied unchanged.
        final String redirectMethod = shouldSwap ? "GET" : method;
        final Request.Body redirectBody = shouldSwap ? null : request.getBody();

        final Request redirectedRequest = new Request(redirectMethod,
                request.getHeaders(),
                Uri.parse(redirectUrl),
                null,
                redirectBody);

        try {
            NetworkLogKt.network(Log.INSTANCE).i("[Network] Proxying redirection %s %s",
                        redirectedRequest.getMethod(),
                        obfuscate(redirectedRequest.getUrl()));
            final Response redirectedResponse = client.performSyncRequest(redirectedRequest);
            // Recursion goes through parseResponse with one more redirect counted. For example, a
            // chain that starts at 0 reaches the cap after MAX_REDIRECTS proxied hops, and the
            // next redirect returns null.
            return parseResponse(redirectedRequest, redirectedResponse, isForMainFrame, redirects + 1);
        } catch (IOException e) {
            NetworkLogKt.network(Log.INSTANCE).i(e, "Unable to redirect from url %s to %s", obfuscate(currentUrl), obfuscate(redirectUrl));
            return null;
        }
    }

    /**
     * Returns a fully populated {@link WebResourceResponse} object when given a server {@link Response}.
     *
     * @param request the request that triggered the response.
     * @param response the response to parse.
     * @param isForMainFrame whether it applies to the main frame.
     * @param redirects how many redirects were already proxied in a row for this request.
     * @return a fully populated {@link WebResourceResponse} object, or {@code null} if a
     * redirect could not be followed.
     */
    @Nullable
    public final WebResourceResponse parseResponse(@NonNull Request request,
                                                   @NonNull Response response,
                                                   boolean isForMainFrame,
                                                   int redirects) {
        final int statusCode = response.getStatusCode();
        final Uri requestUrl = request.getUrl();
        NetworkLogKt.network(Log.INSTANCE).i("[Network] parseResponse - %s, %s", obfuscate(requestUrl), statusCode);
        byte[] bodyContent = response.getBody();
        String contentType = HttpUtils.getContentType(response);
        NetworkLogKt.network(Log.INSTANCE).i("Response content type : %s", contentType);
        String mimeType = "text/html";
        // Injection runs only when a body exists and the content type contains "text/html".
        // mimeType then stays plain "text/html", so "text/html; charset=UTF-8" becomes
        // "text/html"; in every other case the full content-type string is used.
        if (bodyContent != null && contentType.contains("text/html")) {
            try {
                bodyContent = getForgotPasswordView().performJavaScriptInjection(bodyContent);
            } catch (IOException e) {
                Log.i(e, "Unable to perform JS injection");
            }
        } else {
            mimeType = contentType;
        }

        Map<String, String> headers = parseHeaders(response);

        // Redirects are handed on before the body is wrapped, so the body of a redirect response
        // is never delivered.
        if (WebViewUtils.isRedirect(response)) {
            return handleRedirect(response, request, isForMainFrame, redirects);
        }
        // A null body becomes an empty stream rather than a null one.
        final ByteArrayInputStream bodyInputStream = new ByteArrayInputStream(ArrayUtils.nullToEmpty(bodyContent));

        // A missing or empty reason phrase is replaced with "unknown" because WebResourceResponse
        // rejects an empty one.
        String message = StringUtils.isEmpty(response.getMessage()) ? "unknown" : response.getMessage();

        // The encoding reported is the platform default charset's name, not one taken from the
        // response.
        return new WebResourceResponse(
                mimeType,
                Charset.defaultCharset()
                       .displayName(),
                statusCode,
                message,
                headers,
                bodyInputStream);
    }

    @Override
    public void cancelPendingRequests() {
        // Each override calls the base class first and then forwards to the HTTP client or to the
        // intercepting client, so both sides see the same calls.
        super.cancelPendingRequests();
        client.cancelAllRequests();
    }

    @Override
    public void clearAllCookies() {
        super.clearAllCookies();
        client.clearCookies();
    }

    @Override
    public void putAjaxRequestContents(@NonNull AjaxRequestContents contents) {
        // Contents go both to the base class and to the intercepting client that this class later
        // asks for POST bodies and AJAX status.
        super.putAjaxRequestContents(contents);
        interceptingClient.putAjaxRequestContents(contents);
    }

    @Override
    public void putFormRequestContents(@NonNull FormRequestContents contents) {
        super.putFormRequestContents(contents);
        interceptingClient.putFormRequestContents(contents);
    }

    @Override
    public void restoreInstanceState(@NonNull Bundle bundle) {
        super.restoreInstanceState(bundle);
        // Both the base class's state and the intercepting client's state use the same bundle, so
        // save and restore must stay paired.
        interceptingClient.restoreInstanceState(bundle);
    }

    @Override
    public void saveInstanceState(@NonNull Bundle bundle) {
        super.saveInstanceState(bundle);
        interceptingClient.saveInstanceState(bundle);
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(@NonNull WebView view,
                                                      @NonNull WebResourceRequest request) {
        final Uri requestUri = request.getUrl();
        final String currentUrl = requestUri.toString();
        final String requestMethod = request.getMethod();
        final boolean isForMainFrame = request.isForMainFrame();
        final boolean isRedirect = request.isRedirect();

        NetworkLogKt.network(Log.INSTANCE).i("----- [Start Loading] -- %s %s", obfuscate(currentUrl), request.getMethod());
        NetworkLogKt.network(Log.INSTANCE).i("Is for main frame: %b / Is redirect: %b", isForMainFrame, isRedirect);

        // URLs outside the base URL go to the base class without proxying.
        if (!currentUrl.startsWith(baseUrl)) {
            NetworkLogKt.network(Log.INSTANCE).i("[Network] Bypass interception - %s, %s", obfuscate(currentUrl), requestMethod);
            return super.shouldInterceptRequest(view, request);
        }

        // The interceptor script is served locally; if building its response throws, the URL falls
        // through and is proxied like any other.
        if (PostInterceptJavascriptInterface.isInterceptorUrl(context, currentUrl)) {
            NetworkLogKt.network(Log.INSTANCE).i("[Network] Sending JS interceptor - %s, %s", obfuscate(currentUrl), requestMethod);
            try {
                return WebViewResponseFactory.createJavaScriptInterceptorResponse(context);
            } catch (Exception e) {
                NetworkLogKt.network(Log.INSTANCE).e(e, "Error while sending JS interceptor - %s, %s", obfuscate(currentUrl), requestMethod);
            }
        }

        try {
            final Map<String, List<String>> requestHeaders = getRequestHeaders(request);
            final boolean isPost = WebViewUtils.isPost(request.getMethod());

            // An invalid URL is returned to the default WebView loading.
            if (!URLUtil.isValidUrl(currentUrl)) {
                NetworkLogKt.network(Log.INSTANCE).i("Invalid URL: %s", obfuscate(currentUrl));
                return null; // dispatch the request to the default webview
            }

            Request.Body postBody = null;
            // WebResourceRequest carries no POST body, so the body is fetched from the
            // intercepting client by URL and content type. The header lookup is case-insensitive,
            // and a missing content type is passed as empty.
            if (isPost) {
                final String contentType =
                        WebViewUtils.getCaseInsensitiveHeaders(request.getRequestHeaders())
                                    .get("content-type");
                postBody =
                        interceptingClient.getPostBody(currentUrl,
                                                       com.torrotra.android.utils.StringUtils.nullToEmpty(contentType));
            }

            // The WebView's own method is proxied; POST carries the body read above.
            final Request requestToProxy = new Request(isPost ? "POST" : request.getMethod(),
                                                       requestHeaders,
                                                       requestUri,
                                                       null,
                                                       postBody);

            NetworkLogKt.network(Log.INSTANCE).i("[Network] Proxying - %s, %s", obfuscate(requestToProxy.getUrl()), requestToProxy.getMethod());
            final Response responseToDeliver = client.performSyncRequest(requestToProxy);
            // Each intercepted request starts its redirect count at 0.
            return parseResponse(requestToProxy, responseToDeliver, isForMainFrame, 0);
        } catch (Exception e) {
            NetworkLogKt.network(Log.INSTANCE).e(e, "Exception from shouldInterceptRequest %s %s", obfuscate(currentUrl), request.getMethod());
        }

        NetworkLogKt.network(Log.INSTANCE).i("Encounter exception switching back to the default WebView to handle request %s",
                    obfuscate(currentUrl));
        return null;
    }

    /**
     * Returns a request header map from a {@link WebResourceRequest} object.
     *
     * <p>This method reconstructs a {@link Map}{@code <}{@link String}{@code ,}
     * {@link List}{@code <}{@link String}{@code >>} from a {@code WebResourceRequest} object
     * to be proxied through the Android's network layer</p>
     *
     * @param webResourceRequest where the headers will be retrieved.
     * @return a map of request headers.
     */
    @VisibleForTesting
    @NonNull
    public static Map<String, List<String>> getRequestHeaders(@NonNull WebResourceRequest webResourceRequest) {
        final String requestMethod = webResourceRequest.getMethod();
        final String currentUrl = webResourceRequest.getUrl().toString();
        NetworkLogKt.network(Log.INSTANCE).i("[Network] Setting request headers: %s %s",
                    requestMethod, obfuscate(currentUrl));

        // Each header value is wrapped in a single-element list; the map is sized to the header
        // count.
        final Map<String, List<String>> headers =
                new HashMap<>(webResourceRequest.getRequestHeaders().size());

        for (String key : webResourceRequest.getRequestHeaders().keySet()) {
            final List<String> currentHeaderValues = new ArrayList<>();
            currentHeaderValues.add(webResourceRequest.getRequestHeaders().get(key));
            headers.put(key, currentHeaderValues);
        }

        return headers;
    }

    /**
     * Returns a response header mapping from a server {@link Response}.
     *
     * <p>This method reconstructs a {@link Map}{@code <}{@link String}{@code ,}
     * {@link String}{@code >} from a {@code Response} object to be proxied through the Android
     * WebView.</p>
     *
     * <p>The transformation can be a bit lossy: multiple values of a header are joined
     * into a single line separated by {@code "; "}.</p>
     *
     * @param serverResponse the HTTP {@code Response} object returned from the server.
     * @return a map of response headers.
     */
    @VisibleForTesting
    @NonNull
    public static Map<String, String> parseHeaders(@NonNull Response serverResponse) {
        final String currentUrl = serverResponse.getRequestUrl().toString();
        NetworkLogKt.network(Log.INSTANCE)
                .i("[Network] Parsing response headers: %s", obfuscate(currentUrl));
        final Map<String, List<String>> multiValueHeaders = serverResponse.getHeaders();
        final Map<String, String> flattenedHeaders = new HashMap<>();

        // Coalesce multi-valued response headers into a single, long line.
        for (String field : multiValueHeaders.keySet()) {
            // Header names are kept as given; for example, two Set-Cookie values "a=1" and "b=2"
            // become "a=1; b=2".
            flattenedHeaders.put(field, StringUtils.join(multiValueHeaders.get(field), "; "));
        }

        return flattenedHeaders;
    }
}
