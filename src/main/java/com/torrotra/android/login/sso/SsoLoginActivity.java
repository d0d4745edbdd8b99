/*
 * Runs the single sign-on login inside a WebView and hands the resulting SSOData back to the
 * caller as the activity result. onInitializedCreate reads the SSO URL from the intent, picks an
 * intercepting or non-intercepting web view client from an app flag, and either restores saved web
 * view state or marks that a first load is needed. The first onResume after a fresh create then
 * resets the user agent, clears stored auth and cookies, and loads the URL. The presenter drives
 * the screen through the SsoLoginView methods, ending in completeSso (RESULT_OK) or a back press
 * (RESULT_CANCELED).
 */
package com.torrotra.android.login.sso;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.webkit.WebViewDatabase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.base.BaseActivity;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.conversations.rows.DispatchingLongClickListener;
import com.torrotra.android.dialog.AlertDialogFragment;
import com.torrotra.android.eventbus.ConnectivityEvent;
import com.torrotra.android.login.model.SSOData;
import com.torrotra.android.utils.CookieUtils;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.NetworkUtils;
import com.torrotra.android.utils.ParcelUtils;
import com.torrotra.android.utils.UrlUtils;
import com.torrotra.android.utils.ViewUtils;
import com.torrotra.android.utils.webview.PostInterceptJavascriptInterface;
import com.torrotra.android.views.StatusBanner;
import com.torrotra.android.views.UsernamePasswordFragment;
import com.torrotra.android.views.UsernamePasswordFragmentListener;
import com.torrotra.android.views.layout.ConnectionErrorDialog;
import com.torrotra.android.views.layout.LoginLoadingBannerView;
import com.torrotra.modules.logging.Log;
import com.torrotra.modules.logging.network.NetworkLogKt;
import com.torrotra.modules.logging.network.ObfuscationKt;

import app.tasks.DispatchTask;

import java.io.IOException;
import java.nio.charset.Charset;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import webtasks.PostUrlTask;

/**
 * Activity for allowing users to login with SSO.
 */
public class SsoLoginActivity extends BaseActivity<SsoLoginPresenter>
    implements SsoLoginView, AlertDialogFragment.OnClickListener {
  public static final int NO_FLAGS = 0;

  /**
   * Starts as IDLE so that the LOADING state set during creation counts as a change and shows the
   * banner.
   */
  public SsoLoginViewState viewState = SsoLoginViewState.IDLE;

  public WebView mWebView;
  public LoginLoadingBannerView mLoginLoadingBannerView;
  public BaseSsoLoginWebViewClient mSsoLoginWebViewClient;
  public String ssoUrl;
  /**
   * True only after a fresh create; onResume clears it so the page is loaded once, and a restored
   * activity keeps its page instead.
   */
  public boolean needsInitialLoad;

  @Nullable
  @Override
  public IPresenterFactory<SsoLoginPresenter> createPresenterFactory() {
    return SsoLoginStepCommand.CREATE_LOGIN_PRESENTER;
  }

  @Override
  @SuppressLint("SetJavaScriptEnabled")
  public void onInitializedCreate(Bundle savedState) {
    super.onInitializedCreate(savedState);

    setContentView(R.layout.activity_sso_login);

    // A non-blank SSO server URL in the app policy gives a plain toolbar; otherwise the toolbar
    // gets a close button.
    if (StringUtils.isNotBlank(BaseApp.getCoreComponentFactory().getAppPolicy().ssoServerUrl())) {
      setupToolbar(getString(R.string.str_act_sso_sign_in));
    } else {
      setupToolbarWithClose(getString(R.string.str_act_sso_sign_in));
    }

    mLoginLoadingBannerView = findViewById(R.id.sso_login_loading_banner_view);
    // The banner view must be looked up first, because setViewState calls methods on it.
    setViewState(SsoLoginViewState.LOADING);

    mWebView = findViewById(R.id.sso_login_web_view);

    WebSettings webSettings = mWebView.getSettings();
    webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
    webSettings.setJavaScriptEnabled(true);


    // Put there by createIntent; it is null if the activity was started with any other intent.
    ssoUrl = getIntent().getStringExtra("ARG_SSO_URL");
    NetworkLogKt.network(Log.INSTANCE).i("Setting ssoUrl to %s ", ObfuscationKt.obfuscate(ssoUrl));

    // The app-level flag decides whether the client is the intercepting one, which also takes this
    // activity as a second argument.
    if (BaseApp.getCoreComponentFactory().useHttpClientForWebView()) {
      mSsoLoginWebViewClient = new SsoLoginWebViewInterceptingClient(
          this, this, ssoUrl
      );
    } else {

      mSsoLoginWebViewClient = new SsoLoginWebViewNonInterceptingClient(this, ssoUrl);
    }
    // The injector wraps the same client the WebView uses, so calls from page script reach that
    // client.
    PostInterceptJavascriptInterface injector = new PostInterceptJavascriptInterface(
        mSsoLoginWebViewClient
    );

    mWebView.setWebViewClient(mSsoLoginWebViewClient);
    // Page script sees this object under the name "interception"; it is registered here, before
    // onResume issues the first load.
    mWebView.addJavascriptInterface(injector, "interception");

    // Restore mirrors onSaveInstanceState: client state, then WebView state, then the saved user
    // agent, so the page is not reloaded.
    if (savedState != null) {
      needsInitialLoad = false;
      mSsoLoginWebViewClient.restoreInstanceState(savedState);
      mWebView.restoreState(savedState);
      mWebView.getSettings().setUserAgentString(savedState.getString("ARG_USER_AGENT"));
    } else {
      needsInitialLoad = true;
    }

    findViewById(R.id.toolbar_actionbar).setOnLongClickListener(
        new DispatchingLongClickListener(this));

    ViewUtils.addTapListener(
        findViewById(R.id.toolbar_actionbar), new SsoLoginCallback(this), 1, 5);
  }

  @Override
  public void onPause() {
    super.onPause();
    mWebView.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    mWebView.onResume();

    // The flag is cleared first, so later resumes (after a pause) never reload the page or wipe
    // cookies again.
    if (needsInitialLoad) {
      needsInitialLoad = false;
      // replace the web view's user agent with the app's
      WebSettings webSettings = mWebView.getSettings();
      Log.d("Web view old user agent: %s", webSettings.getUserAgentString());
      webSettings.setUserAgentString(
          ((BaseApp) BaseApp.getContext()).getDependenciesContainer()
              .getUserAgentProvider()
              .getUserAgent()
      );
      Log.d("Web view new user agent: %s", webSettings.getUserAgentString());

      // clear stored http auth credentials of the WebView
      WebViewDatabase.getInstance(this).clearHttpAuthUsernamePassword();

      // clear any existing cookies from the webview
      mSsoLoginWebViewClient.clearAllCookies();

      // UrlUtils derives the domain from ssoUrl, and the locale cookie is set for that domain just
      // before the page loads.
      CookieUtils.setupLocaleCookie(UrlUtils.getDomainName(ssoUrl));

      mWebView.loadUrl(ssoUrl);
    }
  }

  @Override
  public void onBackPressed() {
    // A back press always ends the activity with RESULT_CANCELED and no data.
    setResult(Activity.RESULT_CANCELED);
    super.onBackPressed();
  }

  @Override
  public void onDestroy() {
    // Pending client requests are cancelled on every destroy, but cookies are cleared only when
    // the activity is really finishing, not when it is recreated.
    if (mSsoLoginWebViewClient != null) {
      mSsoLoginWebViewClient.cancelPendingRequests();
    }
    if (isFinishing() && mWebView != null) {
      mSsoLoginWebViewClient.clearAllCookies();
    }
    super.onDestroy();
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    // The saved user agent matters because onResume replaces it only on a fresh create, not after
    // a restore.
    mSsoLoginWebViewClient.saveInstanceState(outState);
    mWebView.saveState(outState);
    outState.putString("ARG_USER_AGENT", mWebView.getSettings().getUserAgentString());
  }

  @Override
  public void showErrorDialog(int errorCode, String description) {
    final String title = getString(R.string.str_act_sso_error_title);
    // Default text carries the numeric code; only ERROR_HOST_LOOKUP switches to the domain message
    // below.
    String message = getString(R.string.str_act_sso_network_error_msg, String.valueOf(errorCode));
    // An unresolvable host gets the domain message. Any other code shows the network message
    // with the code, e.g. "-6".
    switch (errorCode) {
      case WebViewClient.ERROR_HOST_LOOKUP:
        message = getString(R.string.str_act_sso_domain_error_msg);
        break;
    }

    // When the view is not visible, the dialog is skipped and the error is dropped.
    if (isViewVisible()) {
      DialogUtil.showAlertDialog(this, "dialog.domain", title, message);
    }
  }

  @Override
  public void loadUrl(@NonNull String url) {
    // The load runs later on the WebView's message queue through a DispatchTask, not directly in
    // this call.
    mWebView.post(new DispatchTask(this, url));
  }

  @Override
  public void loadData(@NonNull String data) {
    mWebView.loadData(data, "text/html", "UTF-8");
  }

  @Override
  public void setViewState(@NonNull SsoLoginViewState newState) {
    // A change applies only when the state differs and the current state is not AUTHENTICATING.
    // For example, AUTHENTICATING to IDLE is ignored, so the authenticating banner stays.
    if (viewState != newState && viewState != SsoLoginViewState.AUTHENTICATING) {
      Log.d("Web view change ssoLoginViewState from %s to %s", viewState, newState);
      switch (newState) {
        case LOADING:
          mLoginLoadingBannerView.showLoading();
          break;
        case AUTHENTICATING:
          mLoginLoadingBannerView.showAuthenticating();
          break;
        case IDLE:
        default:
          mLoginLoadingBannerView.hide();
      }
      viewState = newState;
    }
  }

  @Override
  public void showAuthDialog(
      @NonNull UsernamePasswordFragmentListener listener, @NonNull String domain) {
    // A finishing or destroyed activity cannot show the dialog, so the listener gets an immediate
    // cancel instead.
    if (isFinishing() || isDestroyed()) {
      listener.onCancelClick();
      return;
    }

    final UsernamePasswordFragment fragment = UsernamePasswordFragment.createInstance(
        listener,
        domain
    );
    final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.add(fragment, "authentication_dialog");
    // Allowing state loss lets the dialog be added even after the state was saved; it may then be
    // missing after a restore.
    transaction.commitAllowingStateLoss();
  }

  @Override
  public void dismissAuthDialog() {
    if (isFinishing() || isDestroyed()) {
      return;
    }

    // Uses the same tag that showAuthDialog adds the fragment under; if there is no match, nothing
    // happens.
    final Fragment fragment =
        getSupportFragmentManager().findFragmentByTag("authentication_dialog");
    if (fragment != null) {
      getSupportFragmentManager()
          .beginTransaction()
          .remove(fragment)
          .commitAllowingStateLoss();
    }
  }

  @Override
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onConnectivityEvent(ConnectivityEvent event) {
    // Each event rechecks connectivity: online hides the shared connection error dialog, offline
    // shows it.
    if (NetworkUtils.isOnline(this)) {
      ConnectionErrorDialog.hide();
    } else {
      ConnectionErrorDialog.show(this);
    }
  }

  @Override
  public void completeSso(SSOData credential) {
    final Intent resultIndent = new Intent();
    // The caller reads the credential from the result under the key "extra.sso.data".
    resultIndent.putExtra("extra.sso.data", credential);
    setResult(RESULT_OK, resultIndent);
    finish();
  }

  @Override
  public void onClick(DialogInterface dialog, String tag, int which,
      @Nullable ParcelUtils.Persistent... data) {
  }

  /**
   * Starting intent from an activity. This automatically adds the given SSO url as an argument
   * so it is available during {@link #onInitializedCreate(Bundle)}
   *
   * @param context context
   * @param ssoUrl  SSO URL. Cannot be null.
   * @return intent
   */
  public static Intent createIntent(@NonNull Context context, @NonNull String ssoUrl) {
    // The URL goes in under "ARG_SSO_URL", the key onInitializedCreate reads.
    Intent intent = new Intent(context, SsoLoginActivity.class);
    intent.putExtra("ARG_SSO_URL", ssoUrl);
    return intent;
  }

  @Nullable
  @Override
  public StatusBanner getStatusBanner() {
    return null;
  }

  @Override
  public final boolean shouldAlwaysBlockScreenshots() {
    // Screenshots are blocked on this screen in every case.
    return true;
  }

  @Override
  @NonNull
  public byte[] performJavaScriptInjection(
      @NonNull byte[] documentBytes) throws IOException {

    // The returned document text is turned into bytes using the name of the platform default
    // charset.
    return PostInterceptJavascriptInterface.injectJavaScriptInterceptor(
        getApplicationContext(), documentBytes
    ).getBytes(Charset.defaultCharset().displayName());
  }

  @Override
  public void postUrl(@NonNull String url, @NonNull byte[] postData) {
    // Like loadUrl, the POST is queued on the WebView's thread through a PostUrlTask.
    mWebView.post(new PostUrlTask(this, url, postData));
  }
}
