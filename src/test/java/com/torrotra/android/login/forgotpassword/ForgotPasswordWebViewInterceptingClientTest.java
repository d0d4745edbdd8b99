package com.torrotra.android.login.forgotpassword;

import static org.junit.Assert.assertNull;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import com.torrotra.android.network.http.Client;
import com.torrotra.android.network.http.Response;
import com.torrotra.android.utils.webview.WebViewCookieManager;
import com.torrotra.android.utils.webview.WebViewInterceptingClient;
import host.HostRunner;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Sub-resource loads of the forgot-password page, proxied through the app's HTTP client. */
@RunWith(HostRunner.class)
public class ForgotPasswordWebViewInterceptingClientTest {
    @SuppressWarnings("unchecked")
    private static <T> T answering(Class<T> type, Map<String, Object> answers) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> answers.get(method.getName()));
    }

    /** A server that redirects a script to itself: the load goes back to the WebView instead of recursing. */
    @Test
    public void aSelfRedirectingSubResourceGoesBackToTheWebView() {
        Uri url = Uri.parse("https://pod.test/app.js");
        Response redirect = answering(Response.class, Map.of("getStatusCode", 302, "getMessage", "Found",
                "getRequestUrl", url, "getHeaders", Map.of("Location", List.of(url.toString()))));
        WebResourceRequest load = answering(WebResourceRequest.class, Map.of("getUrl", url, "getMethod", "GET",
                "isForMainFrame", false, "isRedirect", false, "getRequestHeaders", Collections.emptyMap()));
        ForgotPasswordWebViewInterceptingClient intercepting = new ForgotPasswordWebViewInterceptingClient(
                RuntimeEnvironment.getApplication(), answering(ForgotPasswordView.class, Map.of()), "https://pod.test/",
                answering(Client.class, Map.of("performSyncRequest", redirect)), new WebViewCookieManager(),
                new WebViewInterceptingClient());

        assertNull(intercepting.shouldInterceptRequest(new WebView(RuntimeEnvironment.getApplication()), load));
    }
}
