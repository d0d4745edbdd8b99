/*
 * Watches WebView navigation without proxying it, and gathers SSO data from cookies for every URL
 * reported at page start, resource load and page finish. The login is finished as soon as the data
 * is complete. URLs seen at page start and resource load are queued in pendingUrls and checked
 * again when a page finishes, when cookies set during the load can be present. HTTP authentication
 * challenges open the credentials dialog and pass the answer to the WebView's HttpAuthHandler.
 */
package com.torrotra.android.login.sso;

import android.graphics.Bitmap;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.utils.webview.WebViewCookieManager;
import com.torrotra.android.views.UsernamePasswordFragmentListener;
import com.torrotra.modules.logging.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

class SsoLoginWebViewNonInterceptingClient extends BaseSsoLoginWebViewClient {

  @NonNull
  public final List<String> pendingUrls = new ArrayList<>();

  public SsoLoginWebViewNonInterceptingClient(@NonNull SsoLoginView ssoLoginView, @NonNull String podUrl) {
    super(ssoLoginView, podUrl, new WebViewCookieManager());
  }

  /**
   * A null URL skips gathering, but the current data is still logged and tested.
   * finishSSOLogin(true) runs on every call that finds the data complete.
   */
  public final void checkSsoData(@Nullable String url) {
    if (url != null) {
      getKmAntiCsrf(url);
      populateSsoDataFromUrlCookies(url);
    }

    Log.i("----- [SSO checked] {SKey: %d} {AntiCSRF: %d} {KM: %d} {KMAntiCSRF: %d}",
        StringUtils.length(ssoData.skey),
        StringUtils.length(ssoData.antiCsrf),
        StringUtils.length(ssoData.kmSession),
        StringUtils.length(ssoData.kmAntiCsrf));

    // Make sure we got all the data for the SSO login to be performed
    if (isSSODataNotEmpty()) {
      finishSSOLogin(true);
    }
  }

  @Override
  public void onLoadResource(@NonNull WebView view, @Nullable String url) {
    super.onLoadResource(view, url);

    checkSsoData(url);
    pendingUrls.add(url);
  }

  @Override
  public synchronized void onPageFinished(@NonNull WebView view, @Nullable String url) {
    super.onPageFinished(view, url);

    checkSsoData(url);

    for (String pendingUrl : pendingUrls) {
      checkSsoData(pendingUrl);
    }
    pendingUrls.clear();
  }

  @Override
  public synchronized void onPageStarted(@NonNull WebView view, @Nullable String url,
                                         @Nullable Bitmap favicon) {
    super.onPageStarted(view, url, favicon);

    checkSsoData(url);
    pendingUrls.add(url);
  }

  @Override
  public void onReceivedHttpAuthRequest(@NonNull final WebView view,
                                        @NonNull final HttpAuthHandler handler, @Nullable String host,
                                        @Nullable String realm) {
    // The view stays idle while the dialog is shown. Either answer returns it to LOADING after the
    // handler is cancelled or given the credentials.
    getSsoLoginView().setViewState(SsoLoginViewState.IDLE);

    getSsoLoginView().showAuthDialog(new UsernamePasswordFragmentListener() {
      @Override
      public void onCancelClick() {
        handler.cancel();
        getSsoLoginView().setViewState(SsoLoginViewState.LOADING);
      }

      @Override
      public void onConfirmationClick(@NonNull String username,
                                      @NonNull String password) {
        handler.proceed(username, password);
        getSsoLoginView().setViewState(SsoLoginViewState.LOADING);
      }
    }, host);
  }
}
