package com.torrotra.android.views.presentationml.javascriptbridge;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Utility class which exposes one unique API to evaluate Javascript in a web view and always schedules the calls onto the web view's thread.
 */
public class JavascriptEvaluator {

  @NonNull
  public final WebView webView;

  public JavascriptEvaluator(@NonNull WebView webView) {
    this.webView = webView;
  }

  public void evaluateJavascript(@NonNull final String script) {
    evaluateJavascript(script, null);
  }

  public void evaluateJavascript(@NonNull final String script, @Nullable final ValueCallback<String> callback) {
    webView.post(() -> webView.evaluateJavascript(script, callback));
  }
}
