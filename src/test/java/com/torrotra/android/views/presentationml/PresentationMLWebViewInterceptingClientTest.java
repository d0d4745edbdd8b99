/*
 * Builds a PresentationMLWebViewInterceptingClient whose Client is made by answering from a map.
 * The map pairs performSyncRequest with a response redirecting the script URL to itself, and pairs
 * bypassRequestInterceptionForUrl with false. The test then checks that the client returns null
 * for a sub-resource load of that URL. Under the WebViewClient contract, null makes the WebView
 * load the resource itself.
 */
package com.torrotra.android.views.presentationml;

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

/** Sub-resource loads of the PresentationML view, proxied through the app's HTTP client. */
@RunWith(HostRunner.class)
public class PresentationMLWebViewInterceptingClientTest {
    /** A server that redirects a script to itself: the load goes back to the WebView instead of recursing. */
    @Test
    public void aSelfRedirectingSubResourceGoesBackToTheWebView() {
        Uri url = Uri.parse("https://pod.test/app.js");
        Response redirect = redirectToItself(url);
        // Both queries the client can be asked here get fixed answers from the test's map.
        Client client = answering(Client.class, Map.of("performSyncRequest", redirect, "bypassRequestInterceptionForUrl", false));
        WebResourceRequest load = subResourceLoad(url);
        // The two arguments after the view are passed as null; the test needs only the view, the
        // client, the cookie manager and the base intercepting client.
        PresentationMLWebViewInterceptingClient intercepting = new PresentationMLWebViewInterceptingClient(
                RuntimeEnvironment.getApplication(), answering(PresentationMLWebView.class, Map.of()), null, null,
                client, new WebViewCookieManager(), new WebViewInterceptingClient());

        // A returned response or recursion that never ends fails; only null passes.
        assertNull(intercepting.shouldInterceptRequest(new WebView(RuntimeEnvironment.getApplication()), load));
    }
}
