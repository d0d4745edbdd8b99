/*
 * Shows the bundled open-source licenses page in a WebView. Links tapped inside the page open
 * through the app's URL manager instead of the WebView.
 */
package com.torrotra.android.settings;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.base.BiometricActivity;

public class LicensesActivity extends BiometricActivity {

    @Override
    public void onInitializedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_licenses);

        WebView webview = findViewById(R.id.licenses_webview);
        webview.loadUrl("file:///android_asset/licenses.html");
        // Returning true below means the WebView never navigates by itself, so the licenses page
        // stays loaded after a tap.
        webview.setWebViewClient(new OverridingWebViewClient());
    }

    public class OverridingWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            BaseApp.getCoreComponentFactory().getUrlManager().openWebUrl(LicensesActivity.this, url);
            return true;
        }
    }

    @Override
    public final boolean shouldAlwaysBlockScreenshots() {
        // This screen does not force screenshots to be blocked.
        return false;
    }

}
