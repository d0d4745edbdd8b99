/*
 * Connects a page's JavaScript to Java so that request data sent by the page can be captured.
 * injectJavaScriptInterceptor parses page bytes with Jsoup and appends a script tag that points at
 * interceptor.js through a path under the app package. isInterceptorUrl recognises that path when
 * the web view requests it, and getInterceptorInputStream opens the asset so it can be served. The
 * @JavascriptInterface methods, called from the page, log the data and pass it to the client as
 * AjaxRequestContents or FormRequestContents.
 */
package com.torrotra.android.utils.webview;

import android.content.Context;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.torrotra.modules.logging.Log;
import com.torrotra.modules.logging.network.NetworkLogKt;
import com.torrotra.modules.logging.network.ObfuscationKt;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.lang.StringUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Tag;

public class PostInterceptJavascriptInterface {
    @NonNull
    public final PostInterceptCustomWebViewClient client;

    public PostInterceptJavascriptInterface(@NonNull PostInterceptCustomWebViewClient client) {
        this.client = client;
    }

    @NonNull
    public static InputStream getInterceptorInputStream(@NonNull Context context) throws IOException {
        return new BufferedInputStream(context.getAssets().open("interceptor.js"));
    }

    @VisibleForTesting
    @NonNull
    public static String getInterceptorPath(@NonNull Context context) {
        // Builds /<package>/android_asset/interceptor.js; for package com.example.app this gives
        // /com.example.app/android_asset/interceptor.js. The same string is used both in the
        // injected tag and when matching requests, so the two always agree.
        return new StringBuilder().append("/").append(context.getPackageName())
                .append("/android_asset/").append("interceptor.js").toString();
    }

    @NonNull
    public static String injectJavaScriptInterceptor(@NonNull Context context, @NonNull byte[] jsonData) {
        // new String(jsonData) decodes the bytes with the platform default charset.
        Document document = Jsoup.parse(new String(jsonData));
        Document.OutputSettings settings = document.outputSettings();
        settings.prettyPrint(true);
        Element element = document.head();
        // If there is no head, one is created and put at the front of the document, so the script
        // tag always has a parent.
        if (element == null) {
            element = new Element(Tag.valueOf("head"), "");
            document.prependChild(element);
        }

        element.appendElement("script").attr("type", "text/javascript")
                .attr("src", getInterceptorPath(context));
        // Serializes the whole modified document, pretty-printed as set above.
        return document.toString();
    }

    public static boolean isInterceptorUrl(@NonNull Context context, @Nullable String url) {
        // Matches by substring, so any URL that contains the path counts, whatever scheme or host
        // comes before it.
        return StringUtils.isNotEmpty(url) && url.contains(getInterceptorPath(context));
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void customAjax(@Nullable String method, @NonNull String body, @NonNull String url) {
        NetworkLogKt.network(Log.INSTANCE).i("JavaScript customAjax: %s %s", method, ObfuscationKt.obfuscate(url));

        client.putAjaxRequestContents(new AjaxRequestContents(method, body, url));
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void customSubmit(@NonNull String serializedForm, @Nullable String method, @Nullable String encType) {
        // Only the method is logged; the form contents are left out.
        NetworkLogKt.network(Log.INSTANCE).i("JavaScript customSubmit: %s", method);

        client.putFormRequestContents(new FormRequestContents(method, serializedForm, encType));
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void log(@NonNull String message) {
        Log.i("JavaScript log: %s", message);
    }
}
