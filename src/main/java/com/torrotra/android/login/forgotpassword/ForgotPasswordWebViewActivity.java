/*
 * Shows the server's forgot-password page in a WebView and acts as that page's view.
 * onInitializedCreate sets up the WebView, picks an intercepting or non-intercepting client from a
 * factory flag, and restores saved state. onResume loads the page only when nothing is loaded yet,
 * first setting the user agent and the locale cookie. The client's page events call back into
 * showLoading, hideLoading and setUserEmail. The client, the WebView and the user agent are saved
 * across recreation, and cookies are cleared when the activity finishes.
 */
package com.torrotra.android.login.forgotpassword;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.base.BaseActivity;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.conversations.rows.DispatchingLongClickListener;
import com.torrotra.android.eventbus.ConnectivityEvent;
import com.torrotra.android.utils.CookieUtils;
import com.torrotra.android.utils.NetworkUtils;
import com.torrotra.android.utils.ViewUtils;
import com.torrotra.android.utils.webview.PostInterceptJavascriptInterface;
import com.torrotra.android.views.layout.ConnectionErrorDialog;
import com.torrotra.modules.logging.Log;

import java.io.IOException;
import java.nio.charset.Charset;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForgotPasswordWebViewActivity extends BaseActivity<ForgotPasswordPresenter> implements ForgotPasswordView {
    /**
     * Intent extra holding the e-mail; getIntent stores it even when it is null.
     */
    public static final String ARG_USER_EMAIL = "ARG_USER_EMAIL";
    /**
     * Bundle key for the user agent saved in onSaveInstanceState and reapplied in
     * onInitializedCreate.
     */
    private static final String ARG_USER_AGENT = "ARG_USER_AGENT";

    public WebView webView;
    public ProgressBar progressBar;
    @NonNull
    public final String hostUrl;
    public BaseForgotPasswordWebViewClient webViewClient;

    @NonNull
    public static Intent getIntent(@NonNull Context context, @Nullable String email) {
        Intent intent = new Intent(context, ForgotPasswordWebViewActivity.class);
        intent.putExtra(ARG_USER_EMAIL, email);
        return intent;
    }

    public ForgotPasswordWebViewActivity() {
        hostUrl = DataServer.instance().getRemoteDataManager().getHostUrlString();
    }

    @Nullable
    @Override
    public IPresenterFactory<ForgotPasswordPresenter> createPresenterFactory() {
        return ForgotPasswordPresenter::new;
    }

    @Override
    public final boolean shouldAlwaysBlockScreenshots() {
        // Screenshots are blocked on this screen in every case, and final keeps subclasses from
        // changing that.
        return true;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onInitializedCreate(@Nullable Bundle savedInstanceState) {
        super.onInitializedCreate(savedInstanceState);

        setContentView(R.layout.activity_forgot_password_webview);
        setupToolbarWithClose(getString(R.string.str_act_forgot_password_title));

        webView = findViewById(R.id.forgot_password_webview);
        progressBar = findViewById(R.id.loading_progress_bar);

        WebSettings webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // JavaScript must be enabled for setUserEmail's script and for the interception interface
        // added below.
        webSettings.setJavaScriptEnabled(true);

        boolean useHttpClient = BaseApp.getCoreComponentFactory().useHttpClientForWebView();

        // The intercepting client receives this activity as both of its first two arguments, plus
        // hostUrl.
        if (useHttpClient) {
            webViewClient = new ForgotPasswordWebViewInterceptingClient(this, this, hostUrl);
        } else {
            webViewClient = new ForgotPasswordWebViewNonInterceptingClient(this);
        }

        // Wraps the chosen client, so it can only be built after the client; the page reaches it
        // under the name interception.
        PostInterceptJavascriptInterface postInterceptInterface = new PostInterceptJavascriptInterface(webViewClient);

        webView.setWebViewClient(webViewClient);
        webView.addJavascriptInterface(postInterceptInterface, "interception");

        // On recreation the client's state is restored before the WebView's, and the saved user
        // agent is reapplied, so onResume, now finding a URL, skips the reload.
        if (savedInstanceState != null) {
            webViewClient.restoreInstanceState(savedInstanceState);
            webView.restoreState(savedInstanceState);
            webView.getSettings().setUserAgentString(savedInstanceState.getString(ARG_USER_AGENT));
        }

        View toolbar = findViewById(R.id.toolbar_actionbar);
        // Long presses and taps on the toolbar go to dispatchers built around this activity.
        toolbar.setOnLongClickListener(new DispatchingLongClickListener(this));
        ViewUtils.addTapListener(toolbar, new CallbackDispatcher(this), 1, 5);
    }

    @Override
    public void onPause() {
        super.onPause();

        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resumes the WebView paused in onPause.
        webView.onResume();

        if (webView.getUrl() != null) {
            // A page is already loaded or restored; keep it, its input and its user agent.
            return;
        }

        WebSettings webSettings = webView.getSettings();
        Log.d("Web view old user agent: %s", webSettings.getUserAgentString());
        // The user agent is set before the first page load.
        webSettings.setUserAgentString(((BaseApp) BaseApp.getContext()).getDependenciesContainer().getUserAgentProvider().getUserAgent());
        Log.d("Web view new user agent: %s", webSettings.getUserAgentString());

        // Set before loadUrl, so the cookie is in place when the page is requested.
        CookieUtils.setupLocaleCookie(hostUrl);

        // The page is loaded only when nothing is loaded or restored yet, so typed input
        // survives when the activity returns to the foreground.
        String url = hostUrl + "#mobile/forgot-password";
        webView.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        if (webViewClient != null) {
            // Pending client requests are cancelled on every destroy, including recreation.
            webViewClient.cancelPendingRequests();
        }

        // Cookies are cleared only when the activity is really finishing, so recreation keeps
        // them.
        if (isFinishing() && webView != null) {
            webViewClient.clearAllCookies();
        }

        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // The client's state is saved next to the WebView's so onInitializedCreate can restore
        // both.
        webViewClient.saveInstanceState(outState);
        webView.saveState(outState);

        outState.putString(ARG_USER_AGENT, webView.getSettings().getUserAgentString());
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectivityEvent(@NonNull ConnectivityEvent event) {
        // Checks the network afresh on each event, on the main thread, to show or hide the
        // connection dialog.
        if (NetworkUtils.isOnline(this)) {
            ConnectionErrorDialog.hide();
        } else {
            ConnectionErrorDialog.show(this);
        }
    }

    @Override
    public void setUserEmail() {
        // Starts empty so the field is cleared when no extras exist.
        String email = "";
        if (getIntent().getExtras() != null) {
            // Bundle.getString with a default also returns "" when the extra was stored as null.
            email = getIntent().getExtras().getString(ARG_USER_EMAIL, "");
        }
        // Escape the e-mail so it cannot leave the JavaScript string literal
        email = email.replace("\\", "\\\\").replace("'", "\\'");
        // Backslashes are escaped before quotes so the backslashes added for quotes are not
        // doubled: a'b\c becomes a\'b\\c, which the script reads back as a'b\c.
        String javascript = "javascript: {document.getElementsByName(\"recover-email\")[0].value =" +
                "'" + email + "';};";

        webView.evaluateJavascript(javascript, WebViewValueCallback.STRING_CALLBACK);
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void postUrl(@NonNull String url, @NonNull byte[] body) {
        // postUrl and loadUrl post to the WebView's queue so they run on the UI thread whichever
        // thread calls them; loadData calls the WebView directly.
        webView.post(() -> webView.postUrl(url, body));
    }

    @Override
    public void loadUrl(@NonNull String url) {
        webView.post(() -> webView.loadUrl(url));
    }

    @Override
    public void loadData(@NonNull String data) {
        webView.loadData(data, "text/html", "UTF-8");
    }

    @NonNull
    @Override
    public byte[] performJavaScriptInjection(@NonNull byte[] value) throws IOException {
        // Encoding by charset name can throw UnsupportedEncodingException, an IOException, which
        // is one reason the method declares it.
        return PostInterceptJavascriptInterface.injectJavaScriptInterceptor(getApplicationContext(), value).getBytes(Charset.defaultCharset()
                .displayName());
    }
}
