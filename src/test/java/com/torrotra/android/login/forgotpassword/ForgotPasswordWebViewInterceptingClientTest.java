/*
 * Builds a ForgotPasswordWebViewInterceptingClient whose Client is made with answering from a map
 * pairing performSyncRequest with a self-redirect response for the same URL. The test then asks
 * the client to intercept a sub-resource load of that URL. Under the WebViewClient contract, a
 * null from shouldInterceptRequest leaves the load to the WebView. A response instead, or endless
 * following of the redirect, would fail the test.
 */
package com.torrotra.android.login.forgotpassword;

import static host.Answering.answering;
import static host.Answering.redirectToItself;
import static host.Answering.subResourceLoad;
import static org.junit.Assert.assertNull;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import com.torrotra.android.network.http.Client;
import com.torrotra.android.network.http.Response;
import com.torrotra.android.utils.webview.WebViewCookieManager;
import com.torrotra.android.utils.webview.WebViewInterceptingClient;
import host.HostRunner;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Sub-resource loads of the forgot-password page, proxied through the app's HTTP client. */
@RunWith(HostRunner.class)
public class ForgotPasswordWebViewInterceptingClientTest {
    /** A server that redirects a script to itself: the load goes back to the WebView instead of recursing. */
    @Test
    public void aSelfRedirectingSubResourceGoesBackToTheWebView() {
        // The script's host matches the base URL passed to the client below, so the load is for a
        // resource of the page's own pod.
        Uri url = Uri.parse("https://pod.test/app.js");
        Response redirect = redirectToItself(url);
        WebResourceRequest load = subResourceLoad(url);
        ForgotPasswordWebViewInterceptingClient intercepting = new ForgotPasswordWebViewInterceptingClient(
                RuntimeEnvironment.getApplication(), answering(ForgotPasswordView.class, Map.of()), "https://pod.test/",
                answering(Client.class, Map.of("performSyncRequest", redirect)), new WebViewCookieManager(),
                new WebViewInterceptingClient());

        // Only null passes; a returned WebResourceResponse fails the assertion, and a recursion
        // that never ends would throw.
        assertNull(intercepting.shouldInterceptRequest(new WebView(RuntimeEnvironment.getApplication()), load));
    }
}
