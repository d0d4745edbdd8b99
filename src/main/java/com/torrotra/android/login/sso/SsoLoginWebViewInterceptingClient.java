/*
 * Proxies the WebView's requests through the app's own http Client, so the SSO flow can inject
 * JavaScript into HTML, follow redirects, prompt for credentials and collect SSO cookies.
 * shouldInterceptRequest filters out bypassed, interceptor, favicon and spinner URLs. It then
 * checks the SSO data, builds a Request carrying the stored cookies, performs it synchronously and
 * hands the result to parseResponse. parseResponse stores Set-Cookie headers, finishes the login
 * once the SSO data is complete, and sends redirects to handleRedirect, which either tells the
 * WebView to load the target or proxies the next hop recursively. A null return lets the WebView
 * load the request itself.
 */
package com.torrotra.android.login.sso;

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

import com.google.common.collect.Lists;
import com.torrotra.android.BaseApp;
import com.torrotra.android.network.http.Client;
import com.torrotra.android.network.http.Request;
import com.torrotra.android.network.http.Response;
import com.torrotra.android.utils.ArrayUtils;
import com.torrotra.android.utils.CollectionUtils;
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

class SsoLoginWebViewInterceptingClient extends BaseSsoLoginWebViewClient {

  @NonNull
  public final Context context;
  @NonNull
  public final WebViewInterceptingClient interceptingClient;
  @NonNull
  public final Client httpClient;
  /**
   * This is the same instance the http client gets as its credentials source. parseResponse reads
   * hasRemainingAttempt from it, and cancelPendingRequests resets it.
   */
  @NonNull
  public final UserInputedCredentialsProvider credentialsProvider;

  public SsoLoginWebViewInterceptingClient(@NonNull Context context, @NonNull SsoLoginView ssoLoginView,
                                           @NonNull String podUrl) {
    super(ssoLoginView, podUrl, new WebViewCookieManager());

    this.context = context;
    this.interceptingClient = new WebViewInterceptingClient();

    // The provider is created before the client because createHttpClient takes it as an argument.
    credentialsProvider = new UserInputedCredentialsProvider(ssoLoginView);
    httpClient = BaseApp.getCoreComponentFactory()
        .createHttpClient(null, false, credentialsProvider);
  }

  /**
   * Takes every collaborator as an argument, so tests can supply their own client, provider,
   * cookie manager and intercepting client.
   */
  @VisibleForTesting
  public SsoLoginWebViewInterceptingClient(@NonNull Context context,
                                           @NonNull SsoLoginView ssoLoginView,
                                           @NonNull String podUrl,
                                           @NonNull Client httpClient,
                                           @NonNull UserInputedCredentialsProvider credentialsProvider,
                                           @NonNull WebViewCookieManager cookieManager,
                                           @NonNull WebViewInterceptingClient interceptingClient) {
    super(ssoLoginView, podUrl, cookieManager);

    this.context = context;
    this.httpClient = httpClient;
    this.credentialsProvider = credentialsProvider;
    this.interceptingClient = interceptingClient;
  }

  /**
   * The KM anti-CSRF value is fetched only for URLs that pass shouldCheckCookie, and only while it
   * is still empty. Only the lengths of the four values are logged, never the values. The result
   * is whatever isSSODataNotEmpty reports after that fetch.
   */
  public final boolean checkSsoData(@NonNull String url) {
    if (WebViewUtils.shouldCheckCookie(url)) {
      if (StringUtils.isEmpty(ssoData.kmAntiCsrf)) {
        getKmAntiCsrf(url);
      }
    }
    Log.i("----- [SSO checked] {SKey: %d} {AntiCSRF: %d} {KM: %d} {KMAntiCSRF: %d}",
        StringUtils.length(ssoData.skey),
        StringUtils.length(ssoData.antiCsrf),
        StringUtils.length(ssoData.kmSession),
        StringUtils.length(ssoData.kmAntiCsrf));

    return isSSODataNotEmpty();
  }

  @Nullable
  public final WebResourceResponse handleRedirect(@NonNull Request request, @NonNull Response response,
                                                  boolean isForMainFrame, int redirects) {
    // The header map is keyed by exact name, so both spellings are tried. If neither is present,
    // locationUrl becomes an empty string.
    List<String> location = response.getHeaders().get("location");
    if (location == null) {
      location = response.getHeaders().get("Location");
    }

    String locationUrl = CollectionUtils.isNotEmpty(location) ? location.get(0) : "";
    NetworkLogKt.network(Log.INSTANCE).i("Redirect Location from SSO server %s",
        ObfuscationKt.obfuscate(locationUrl));

    // From here on, locationUrl is the value returned by UrlUtils.getRedirectUrl for this request,
    // not the raw header.
    locationUrl = UrlUtils.getRedirectUrl(request, locationUrl);

    String origin = request.getUrl().toString();
    String url = locationUrl;
    NetworkLogKt.network(Log.INSTANCE).i("Redirecting from url %s to %s",
        ObfuscationKt.obfuscate(origin), ObfuscationKt.obfuscate(url));
    String method = request.getMethod();
    int statusCode = response.getStatusCode();
    boolean isPost = WebViewUtils.isPost(method);

    final boolean isAjaxCall = interceptingClient.isAjaxCall(origin);
    NetworkLogKt.network(Log.INSTANCE).i("Is AJAX call %b: %s %s => %s", isAjaxCall, method,
        ObfuscationKt.obfuscate(origin), ObfuscationKt.obfuscate(url));

    // Only top-level navigations that are not AJAX calls may be handed to the WebView. Subframe
    // and AJAX requests must be answered with a response from this method.
    boolean canRedirectWebView = isForMainFrame && !isAjaxCall;
    boolean rewritePostToGet = WebViewUtils.shouldRewritePostToGet(statusCode);
    NetworkLogKt.network(Log.INSTANCE).d("canRedirectWebView: %b / shouldRewritePostToGet: %b",
        canRedirectWebView, rewritePostToGet);

    // Let the WebView follow the redirection itself when it can
    if (rewritePostToGet && canRedirectWebView) {
      NetworkLogKt.network(Log.INSTANCE).d("mWebView.loadUrl(%s)", ObfuscationKt.obfuscate(url));
      getSsoLoginView().loadUrl(url);
      // The WebView now navigates to the target by itself. The empty HTML page only answers the
      // request currently being intercepted.
      return WebViewResponseFactory.createEmptyHtmlResponse();
    } else if (isPost && WebViewUtils.shouldKeepMethod(statusCode) && canRedirectWebView) {
      Request.Body body = request.getBody();
      // A request without a body is re-posted with an empty byte array.
      byte[] content = body != null ? body.getContent() : new byte[0];
      NetworkLogKt.network(Log.INSTANCE).d("mWebView.postUrl(%s)", ObfuscationKt.obfuscate(url));
      getSsoLoginView().postUrl(url, content);
      return WebViewResponseFactory.createEmptyHtmlResponse();
    } else if (redirects >= WebViewUtils.MAX_REDIRECTS) {
      // Past MAX_REDIRECTS in a row, null hands the request back to the WebView.
      return null;
    }

    // If not, handle the redirection using our http client
    String redirectionMethod = rewritePostToGet ? "GET" : method;
    // Rewriting to GET also drops the body. Otherwise the original method and body are both kept.
    Request.Body redirectionBody = rewritePostToGet ? null : request.getBody();

    Map<String, List<String>> originalHeaders = request.getHeaders();
    // A null or empty header map is replaced with a new mutable map, so getRedirectRequestHeaders
    // has something to copy.
    if (!CollectionUtils.isNotEmpty(originalHeaders)) {
      originalHeaders = new HashMap<>();
    }

    // The Cookie header is replaced with the cookies for the redirect target URL.
    Request redirectRequest = new Request(
        redirectionMethod,
        getRedirectRequestHeaders(locationUrl, originalHeaders),
        Uri.parse(locationUrl),
        null,
        redirectionBody);

    try {
      NetworkLogKt.network(Log.INSTANCE).i("[Network] Proxying redirection %s %s",
          redirectRequest.getMethod(), ObfuscationKt.obfuscate(redirectRequest.getUrl()));
      // The hop is performed synchronously on the thread that called shouldInterceptRequest.
      Response redirectResponse = httpClient.performSyncRequest(redirectRequest);
      // The redirected response goes through parseResponse again. A chain of redirects is
      // therefore followed recursively, one synchronous request per hop, up to MAX_REDIRECTS.
      return parseResponse(redirectRequest, redirectResponse, isForMainFrame, redirects + 1);
    } catch (IOException e) {
      NetworkLogKt.network(Log.INSTANCE).i(e, "Unable to redirect from url %s to %s",
          ObfuscationKt.obfuscate(origin), ObfuscationKt.obfuscate(url));
      // Returning null after an IOException hands the request back to the WebView.
      return null;
    }
  }

  /**
   * The order of steps matters. JavaScript injection comes first. parseHeaders then stores
   * Set-Cookie values before the SSO data is gathered, so cookies set by this very response can
   * complete the login. Redirects and authentication are handled only if the login has not
   * finished. Whatever remains is wrapped as a WebResourceResponse.
   */
  @Nullable
  public final WebResourceResponse parseResponse(@NonNull Request request, @NonNull Response response,
                                                 boolean isMainFrame, int redirects) {

    // Check status code
    final int statusCode = response.getStatusCode();
    Uri url = request.getUrl();
    NetworkLogKt.network(Log.INSTANCE).i("[Network] parseResponse - %s, %s",
        ObfuscationKt.obfuscate(url), statusCode);

    // Check body
    byte[] body = response.getBody();
    String contentType = HttpUtils.getContentType(response);

    NetworkLogKt.network(Log.INSTANCE).i("Response content type : %s", contentType);
    // Only HTML bodies are injected. The type is reduced to plain "text/html" even if injection
    // fails, so "text/html; charset=utf-8" becomes "text/html".
    if (body != null && contentType.contains("text/html")) {
      try {
        body = getSsoLoginView().performJavaScriptInjection(body);
      } catch (IOException e) {
        Log.i(e, "Unable to perform JavaScript injection");
      }
      contentType = "text/html";
    }

    // Parse headers of the response
    Map<String, String> responseHeaders = parseHeaders(response);

    // Check SSO data
    if (WebViewUtils.shouldCheckCookie(url.toString())) {
      populateSsoDataFromUrlCookies(url.toString());
    }

    if (checkSsoData(url.toString())) {
      finishSSOLogin(false);
      // Once finishSSOLogin has run, the WebView gets an empty page instead of the real body.
      return WebViewResponseFactory.createEmptyHtmlResponse();
    }

    // Check for redirections and modify the WebView if necessary
    if (WebViewUtils.isRedirect(response)) {
      return handleRedirect(request, response, isMainFrame, redirects);
    }

    // Check for authorization and ask for credentials if necessary
    if (WebViewUtils.shouldAuthenticate(statusCode) &&
        credentialsProvider.hasRemainingAttempt()) {

      int responseCode = response.getStatusCode();
      String responseURL = request.getUrl().toString();
      NetworkLogKt.network(Log.INSTANCE).i("[Network] parseUnauthorizedResponse - %s, %s",
          ObfuscationKt.obfuscate(responseURL), responseCode);

      // Send query using our http client
      WebResourceResponse webResourceResponse;
      try {
        NetworkLogKt.network(Log.INSTANCE).i("[Network] Proxying authorization %s %s",
            request.getMethod(), ObfuscationKt.obfuscate(responseURL));
        // The same request is sent again through the client that holds the credentials provider.
        // The new response goes through parseResponse with the same redirect count, so retries are
        // bounded by the remaining attempts, not by MAX_REDIRECTS.
        Response authResponse = httpClient.performSyncRequest(request);
        webResourceResponse = parseResponse(request, authResponse, isMainFrame, redirects);
      } catch (IOException e) {
        NetworkLogKt.network(Log.INSTANCE).i(e, "Unable to ask for credentials for url %s",
            ObfuscationKt.obfuscate(responseURL));
        webResourceResponse = null;
      }

      return webResourceResponse;
    }

    // Create and return the WebVieResource with the proper data
    InputStream inputStream = new ByteArrayInputStream(ArrayUtils.nullToEmpty(body));
    String reasonPhrase = response.getMessage();
    // Android's WebResourceResponse rejects an empty reason phrase, so "unknown" is used when the
    // server sent none.
    if (StringUtils.isEmpty(reasonPhrase)) {
      reasonPhrase = "unknown";
    }

    // The charset is the device default, not one taken from the response.
    return new WebResourceResponse(
        contentType, Charset.defaultCharset().displayName(),
        statusCode, reasonPhrase, responseHeaders, inputStream);
  }

  /**
   * Despite its name, origin is the redirect target. The header map is copied, so the caller's map
   * is not changed. Any existing Cookie entry is replaced by a one-element list holding the stored
   * cookies for that URL. Cookie reads are synchronized on this, as in getRequestHeaders.
   */
  @NonNull
  public Map<String, List<String>> getRedirectRequestHeaders(@NonNull String origin,
                                                             @NonNull Map<String, List<String>> headers) {
    Map<String, List<String>> parsedHeaders = new HashMap<>(headers);

    synchronized (this) {
      List<String> cookie = Lists.newArrayList(getCookie(origin));
      parsedHeaders.put("Cookie", cookie);
      return parsedHeaders;
    }
  }

  /**
   * WebView headers are single-valued, so each becomes a one-element list. A Cookie header sent by
   * the WebView is kept, and the stored cookies for the URL are appended as a second entry. For
   * example, Cookie "a=1" becomes ["a=1", stored cookies].
   */
  @NonNull
  public Map<String, List<String>> getRequestHeaders(@NonNull WebResourceRequest request) {
    String method = request.getMethod();
    String url = request.getUrl().toString();
    NetworkLogKt.network(Log.INSTANCE).i("[Network] Setting request headers: %s %s", method,
        ObfuscationKt.obfuscate(url));

    Map<String, List<String>> sskHeaders = new HashMap<>(request.getRequestHeaders().size());

    for (String requestHeaderKey : request.getRequestHeaders().keySet()) {
      List<String> headers = new ArrayList<>();
      headers.add(request.getRequestHeaders().get(requestHeaderKey));
      sskHeaders.put(requestHeaderKey, headers);
    }

    // Add cookies to the request
    List<String> cookieForGivenUrl = sskHeaders.get("Cookie");

    if (cookieForGivenUrl == null) {
      cookieForGivenUrl = new ArrayList<>();
      sskHeaders.put("Cookie", cookieForGivenUrl);
    }

    synchronized (this) {
      cookieForGivenUrl.add(getCookie(url));
      return sskHeaders;
    }
  }

  /**
   * WebResourceResponse takes one string per header, so multiple values are joined with "; ". For
   * example, ["a", "b"] becomes "a; b". Any header whose lower-cased name contains "set-cookie" is
   * also passed, unjoined, to setAllCookies under the response's request URL.
   */
  @NonNull
  @VisibleForTesting
  public Map<String, String> parseHeaders(@NonNull Response response) {
    String requestURL = response.getRequestUrl().toString();
    NetworkLogKt.network(Log.INSTANCE).i("[Network] Parsing response headers: %s",
        ObfuscationKt.obfuscate(requestURL));

    Map<String, List<String>> responseHeaders = response.getHeaders();
    Map<String, String> webViewReponseHeaders = new HashMap<>();
    for (String headerKey : responseHeaders.keySet()) {
      List<String> headerContents = responseHeaders.get(headerKey);
      webViewReponseHeaders.put(headerKey, StringUtils.join(headerContents, "; "));

      if (headerContents != null && headerKey.toLowerCase().contains("set-cookie")) {
        setAllCookies(requestURL, headerContents);
      }
    }

    return webViewReponseHeaders;
  }

  @Override
  public void cancelPendingRequests() {
    super.cancelPendingRequests();
    // This releases a thread blocked in getCredentials and resets its attempt count before the
    // client's in-flight requests are cancelled.
    credentialsProvider.cancelCredentialsRequest();
    httpClient.cancelAllRequests();
  }

  @Override
  public void putAjaxRequestContents(@NonNull AjaxRequestContents ajaxRequestContents) {
    super.putAjaxRequestContents(ajaxRequestContents);
    // Both the base class and the intercepting client keep these contents. The intercepting client
    // later serves them through getPostBody.
    interceptingClient.putAjaxRequestContents(ajaxRequestContents);
  }

  @Override
  public void putFormRequestContents(@NonNull FormRequestContents formRequestContents) {
    super.putFormRequestContents(formRequestContents);
    interceptingClient.putFormRequestContents(formRequestContents);
  }

  @Override
  public void restoreInstanceState(@NonNull Bundle inState) {
    super.restoreInstanceState(inState);
    // Both restore from the same bundle that saveInstanceState filled.
    interceptingClient.restoreInstanceState(inState);
  }

  @Override
  public void saveInstanceState(@NonNull Bundle outState) {
    super.saveInstanceState(outState);
    interceptingClient.saveInstanceState(outState);
  }

  @Override
  public void clearAllCookies() {
    super.clearAllCookies();
    // Cookies are cleared in the base class's store and also in the http client's own store.
    httpClient.clearCookies();
  }

  @Override
  @Nullable
  @SuppressWarnings({"squid:S1192", "squid:S1141"})
  public WebResourceResponse shouldInterceptRequest(@NonNull WebView view,
                                                    @NonNull WebResourceRequest request) {
    // Log the request
    Uri uri = request.getUrl();
    String url = uri.toString();
    String method = request.getMethod();
    final boolean isForMainFrame = request.isForMainFrame();
    final boolean isRedirect = request.isRedirect();

    NetworkLogKt.network(Log.INSTANCE).i("----- [Start Loading] -- %s %s",
        ObfuscationKt.obfuscate(url), request.getMethod());
    NetworkLogKt.network(Log.INSTANCE).i("Is for main frame: %b / Is redirect: %b",
        isForMainFrame, isRedirect);

    // Serve request if it needs to be bypassed or is an interceptor URL
    if (httpClient.bypassRequestInterceptionForUrl(url)) {
      NetworkLogKt.network(Log.INSTANCE).i("[Network] Bypass interception - %s, %s",
          ObfuscationKt.obfuscate(url), method);
      return super.shouldInterceptRequest(view, request);
    }

    // If building an interceptor, favicon or spinner response throws, the exception is logged and
    // the request falls through to the next check, and finally to proxying.
    if (PostInterceptJavascriptInterface.isInterceptorUrl(context, url)) {
      NetworkLogKt.network(Log.INSTANCE).i("[Network] Sending JS interceptor - %s, %s",
          ObfuscationKt.obfuscate(url), method);
      try {
        return WebViewResponseFactory.createJavaScriptInterceptorResponse(context);
      } catch (Exception e) {
        NetworkLogKt.network(Log.INSTANCE).e(e, "Error while sending JS interceptor - %s, %s",
            ObfuscationKt.obfuscate(url), method);
      }
    }

    // Ignore the call if it corresponds to the favicon
    if (UrlUtils.isFaviconUrl(url)) {
      NetworkLogKt.network(Log.INSTANCE).i("[Network] Skipping favicon - %s, %s",
          ObfuscationKt.obfuscate(url), method);
      try {
        return WebViewResponseFactory.createEmptyFaviconResponse(context);
      } catch (Exception e) {
        NetworkLogKt.network(Log.INSTANCE).e(e, "Error while skipping favicon - %s, %s",
            ObfuscationKt.obfuscate(url), method);
      }
    }

    // Ignore the call if it corresponds to a spinner image
    if (UrlUtils.isSpinnerUrl(url)) {
      NetworkLogKt.network(Log.INSTANCE).i("[Network] Skipping picture - %s, %s",
          ObfuscationKt.obfuscate(url), method);
      try {
        return WebViewResponseFactory.createEmptyPictureResponse(context);
      } catch (Exception e) {
        NetworkLogKt.network(Log.INSTANCE).e(e, "Error while skipping picture - %s, %s",
            ObfuscationKt.obfuscate(url), method);
      }
    }

    // Gather SSO data
    if (checkSsoData(url)) {
      finishSSOLogin(false);
      return WebViewResponseFactory.createEmptyHtmlResponse();
    }

    // Proxy the query using our own http client
    try {

      // Format the request
      Map<String, List<String>> headers = getRequestHeaders(request);
      boolean isPost = WebViewUtils.isPost(request.getMethod());

      // A URL that URLUtil rejects is handed back to the WebView before any body lookup or network
      // call.
      if (!URLUtil.isValidUrl(url)) {
        NetworkLogKt.network(Log.INSTANCE).i("Invalid URL: %s", ObfuscationKt.obfuscate(url));
        return null;
      }

      // Get request body if necessary
      Request.Body body = null;

      // Only POST keeps a body; every other method is proxied as the WebView's own. Header names
      // are matched lower-case, and a missing content type becomes an empty string.
      if (isPost) {
        Map<String, String> caseInsensitiveHeaders = WebViewUtils.getCaseInsensitiveHeaders(
            request.getRequestHeaders());
        String bodyContentType = com.torrotra.android.utils.StringUtils.nullToEmpty(
            caseInsensitiveHeaders.get("content-type"));
        // The WebView does not expose POST bodies. The body is looked up by URL and content type
        // in the intercepting client, which is filled through putAjaxRequestContents and
        // putFormRequestContents.
        body = interceptingClient.getPostBody(url, bodyContentType);
      }

      // Proxy the call using our own client
      Request sskRequest = new Request(isPost ? "POST" : request.getMethod(), headers, uri, null, body);

      NetworkLogKt.network(Log.INSTANCE).i("[Network] Proxying - %s, %s",
          ObfuscationKt.obfuscate(sskRequest.getUrl()), sskRequest.getMethod());
      // Each intercepted request starts its redirect count at zero. Any exception from here on
      // returns null, so the WebView loads the request itself.
      return parseResponse(sskRequest, httpClient.performSyncRequest(sskRequest), isForMainFrame, 0);
    } catch (Exception e) {
      NetworkLogKt.network(Log.INSTANCE).e(e, "Exception from shouldInterceptRequest %s %s",
          ObfuscationKt.obfuscate(url), request.getMethod());
      NetworkLogKt.network(Log.INSTANCE).i(
          "Encounter exception switching back to the default WebView to handle request %s",
          ObfuscationKt.obfuscate(url));

      return null;
    }
  }
}
