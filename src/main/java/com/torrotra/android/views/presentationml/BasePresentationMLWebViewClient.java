package com.torrotra.android.views.presentationml;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.torrotra.android.BaseApp;
import com.torrotra.android.profile.ProfileActivity;
import com.torrotra.android.utils.webview.CustomWebViewClient;
import com.torrotra.android.utils.webview.WebViewCookieManager;
import com.torrotra.android.views.presentationml.javascriptbridge.JavascriptClient;
import com.torrotra.modules.logging.Log;
import com.torrotra.modules.logging.network.NetworkLogKt;
import com.torrotra.modules.logging.network.ObfuscationKt;

/**
 * Base {@link CustomWebViewClient} which, once the renderer page has loaded, sends
 * {@link JavascriptClient} requests to render the PresentationML content.
 */
@VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
public class BasePresentationMLWebViewClient extends CustomWebViewClient
    implements ValueCallback<String> {

  /**
   * Unset value; 0x0.
   */
  public static final int UNSET = 0x0;

  @NonNull
  public final PresentationMLWebView presentationView;

  @NonNull
  public final JavascriptClient javascriptClient;

  @NonNull
  public final PresentationMLDisplayDetail displayDetail;

  public BasePresentationMLWebViewClient(@NonNull final PresentationMLWebView presentationView,
                                         @NonNull final JavascriptClient javascriptClient,
                                         @NonNull final WebViewCookieManager cookieManager,
                                         @NonNull final PresentationMLDisplayDetail displayDetail) {
    super(cookieManager);

    this.presentationView = presentationView;
    this.javascriptClient = javascriptClient;
    this.displayDetail = displayDetail;
  }

  @Override
  public void onPageFinished(@NonNull final WebView view, @Nullable final String url) {
    super.onPageFinished(view, url);

    // The URL must match exactly the one PresentationMLWebViewActivity loads. Any other page, such
    // as a followed link, only hides the loading indicator and never triggers a render.
    if (!"file:///android_asset/presentationml/renderer.html".equals(url)) {
      // Hides the loading screen whenever the loaded page is NOT the renderer.
      presentationView.hideLoading();
      return;
    }

    // Once the renderer is loaded, enable copy first if it is allowed; otherwise render the
    // PresentationML data passed to the constructor directly.
    if (displayDetail.isCopyAllowed) {
      // No render is started on this branch. Rendering after copy is enabled is left to the
      // JavascriptResultCallback, which is given this client.
      javascriptClient.enableCopy(new JavascriptResultCallback(this));
    } else {
      // Passing this client as the result callback means onReceiveValue hides the loading
      // indicator once the render script returns.
      renderPresentation();
    }
  }

  @Override
  public void onPageStarted(@NonNull final WebView view, @Nullable final String url,
                            @Nullable final Bitmap favicon) {
    super.onPageStarted(view, url, favicon);
    // Each page start shows the loading indicator. It is hidden again either in onPageFinished for
    // non-renderer pages or in onReceiveValue after rendering.
    presentationView.showLoading();
  }

  @Override
  public boolean shouldOverrideUrlLoading(@NonNull final WebView view, @NonNull final String url) {
    // Both overrides funnel into the Uri overload, so older and newer WebView versions route links
    // the same way.
    return shouldOverrideUrlLoading(view, Uri.parse(url));
  }

  @Override
  public void onReceiveValue(final String s) {
    // The script result is ignored, including null. Any completion of the render call ends the
    // loading state.
    presentationView.hideLoading();
  }

  @Override
  public boolean shouldOverrideUrlLoading(@NonNull final WebView view,
                                          @NonNull final WebResourceRequest request) {
    return shouldOverrideUrlLoading(view, request.getUrl());
  }

  @NonNull
  public PresentationMLWebView getPresentationMLWebView() {
    return presentationView;
  }

  public final void renderPresentation() {
    // The arguments follow the order of renderPresentationML's parameters. Swapping same-typed ids
    // would compile silently.
    javascriptClient.renderPresentationML(displayDetail.presentationML, displayDetail.entityJSON,
                                          displayDetail.messageId, displayDetail.userId,
                                          displayDetail.conversationId, displayDetail.conversationType,
                                          this);
  }

  /**
   * Starts the activity described by the given deeplink intent.
   */
  @VisibleForTesting
  public void handleDeeplink(@NonNull final Context context, @NonNull final Intent deeplinkIntent) {
    context.startActivity(deeplinkIntent);
  }

  /**
   * Creates an intent for the given {@link Uri}. This intent's component is setup to point to the
   * appropriate destination activity, e.g return {@link ProfileActivity} intent if the {@link Uri}
   * is pointing to a user; it returns null if nothing can be created.
   */
  @Nullable
  public static Intent createIntentFromUri(@NonNull final Context context, @NonNull final Uri uri) {
    // Only a userId query parameter is recognised, and an empty value still yields a profile
    // intent. Opaque uris yield null, because Uri.getQueryParameter throws on opaque uris.
    final String userId = uri.isHierarchical() ? uri.getQueryParameter("userId") : null;
    if (userId != null) {
      return ProfileActivity.createIntent(context, userId, true);
    }

    return null;
  }

  @VisibleForTesting
  public boolean shouldOverrideUrlLoading(@NonNull final WebView view, @NonNull final Uri uri) {

    // If the resource is a Symphony resource, treat it with an intent instead.
    if ("symphony".equals(uri.getScheme())) {
      // Returning true marks the link as handled. An unhandled symphony uri is also consumed, so
      // the WebView never attempts the load itself.
      final Intent intent = createIntentFromUri(view.getContext(), uri);
      if (intent != null) {
        handleDeeplink(view.getContext(), intent);
      } else {
        NetworkLogKt.network(Log.INSTANCE).d("Handling of uri=%s is not implemented.",
            ObfuscationKt.obfuscate(uri));
        return true;
      }
      return true;
    }

    // When opening is allowed, openWebUrl's result decides whether the WebView also loads the
    // link. Otherwise true is returned so the WebView never navigates, and a dialog is shown
    // instead.
    if (displayDetail.allowOpenUrl) {
      return BaseApp.getCoreComponentFactory().getUrlManager().openWebUrl(view.getContext(), uri.toString());
    } else {
      presentationView.showOpenUrlNotAllowed();
      return true;
    }
  }
}
