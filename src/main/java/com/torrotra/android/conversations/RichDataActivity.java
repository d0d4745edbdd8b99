/*
 * Shows a rich message's HTML in a WebView activity that finishes itself when there is nothing to
 * show. It is started with the intent from createIntent, which carries the RichMessageData as a
 * serializable extra. onInitializedCreate reads that extra back, renders its HTML, and sets up a
 * toolbar with a close button.
 */
package com.torrotra.android.conversations;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.base.BaseActivity;
import com.torrotra.android.core.api.coreObjects.RichMessageData;

import org.apache.commons.lang.StringUtils;

/**
 * Displays rich messages in its own activity/webview.
 */
public class RichDataActivity extends BaseActivity {

    public WebView contentWebView;

    @NonNull
    public static Intent createIntent(@NonNull Context context, @NonNull RichMessageData richMessageData) {
        Intent intent = new Intent();
        intent.setClass(context, RichDataActivity.class);
        // This key must match the one read back in onInitializedCreate, or the data arrives as
        // null and the activity finishes.
        intent.putExtra("EXTRA_RICH_MESSAGE_DATA", richMessageData);
        return intent;
    }

    @Override
    public final boolean shouldAlwaysBlockScreenshots() {
        return false;
    }

    @Override
    public void onInitializedCreate(@Nullable Bundle savedInstanceState) {
        super.onInitializedCreate(savedInstanceState);

        setContentView(R.layout.activity_webview);
        contentWebView = (WebView) findViewById(R.id.webview_content);

        String html = null;
        boolean finish = false;

        // A missing extra comes back as null and sets finish below.
        RichMessageData richMessageData = (RichMessageData) getIntent().getSerializableExtra("EXTRA_RICH_MESSAGE_DATA");
        if (richMessageData != null) {
            html = richMessageData.getHtmlStringFromContent(false);
            // Data whose HTML is null or empty also finishes the activity instead of loading a
            // blank page.
            if (StringUtils.isEmpty(html)) {
                finish = true;
            }
        } else {
            finish = true;
        }

        if (finish) {
            finish();
        } else {
            String mimeType = "text/html";
            String encoding = "utf-8";
            // The HTML is loaded as UTF-8 text/html with no base URL and no history URL.
            contentWebView.loadDataWithBaseURL(null, html, mimeType, encoding, null);
        }

        // The toolbar is set up even on the path that has already called finish().
        setupToolbarWithClose(BaseApp.getContext().getString(R.string.presentation_ml_activity_title));
    }
}
