/*
 * Shows a legal notice in a WebView with one agree button and no back navigation.
 * createLaunchIntent packs the notice's title, HTML text, button text and type into extras.
 * onInitializedCreate reads them back, substitutes default strings for a missing title or button
 * text, and finishes at once if the text is empty. Tapping agree sends an acknowledgement request
 * keyed by the notice type. The activity closes when a LegalNoticeEvent with a non-null notice
 * arrives on the main thread, or whenever it stops.
 */
package com.torrotra.android.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseActivity;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.LegalNotice;
import com.torrotra.android.core.api.request.AcknowledgeLegalNoticeRequest;
import com.torrotra.android.eventbus.LegalNoticeEvent;
import com.torrotra.android.login.forgotpassword.CallbackDispatcher;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LegalNoticeActivity extends BaseActivity implements View.OnClickListener {

    public static final int DEFAULT_NOTICE_TYPE = 0;

    private static final String EXTRA_NOTICE_TITLE = "EXTRA_NOTICE_TITLE";
    private static final String EXTRA_NOTICE_TEXT = "EXTRA_NOTICE_TEXT";
    private static final String EXTRA_NOTICE_BUTTON_TEXT = "EXTRA_NOTICE_BUTTON_TEXT";
    private static final String EXTRA_NOTICE_TYPE = "EXTRA_NOTICE_TYPE";

    public WebView webView;
    public TextView agreeButton;
    /**
     * Read from the intent in onInitializedCreate and used by onClick to choose the
     * acknowledgement key; it is -1 if the intent carried no type.
     */
    public int mNoticeType;

    public static Intent createLaunchIntent(Context context, LegalNotice legalNotice) {
        Intent intent = new Intent();
        intent.setClass(context, LegalNoticeActivity.class);

        intent.putExtra(EXTRA_NOTICE_TITLE, legalNotice.getNoticeTitle());
        intent.putExtra(EXTRA_NOTICE_TEXT, legalNotice.getNoticeText());
        intent.putExtra(EXTRA_NOTICE_BUTTON_TEXT, legalNotice.getNoticeButtonText());
        intent.putExtra(EXTRA_NOTICE_TYPE, legalNotice.getNoticeType());

        return intent;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.agree_button) {
            // The request runs through the shared DataServer, and its result is subscribed to by a
            // CallbackDispatcher wrapping this activity. The screen is not finished here.
            String acknowledgementKey = LegalNotice.getAcknowledgementKey(mNoticeType);
            AcknowledgeLegalNoticeRequest request = new AcknowledgeLegalNoticeRequest(acknowledgementKey);
            DataServer.instance().execute(request).subscribe(new CallbackDispatcher(this));
        }
    }

    @Override
    public void onInitializedCreate(Bundle savedInstanceState) {
        super.onInitializedCreate(savedInstanceState);

        setContentView(R.layout.activity_legal_notice);

        webView = findViewById(R.id.webview);
        agreeButton = findViewById(R.id.agree_button);
        agreeButton.setOnClickListener(this);

        String title = getIntent().getStringExtra(EXTRA_NOTICE_TITLE);
        // Double negation: the default title is used when the extra is null or empty.
        if (!StringUtils.isNotEmpty(title)) {
            title = getString(R.string.str_legal_notice_user_agreement);
        }

        setupToolbar(title);

        String buttonText = getIntent().getStringExtra(EXTRA_NOTICE_BUTTON_TEXT);
        if (!StringUtils.isNotEmpty(buttonText)) {
            buttonText = getString(R.string.str_legal_notice_agree);
        }

        agreeButton.setText(buttonText);

        mNoticeType = getIntent().getIntExtra(EXTRA_NOTICE_TYPE, -1);

        // The notice text is inserted unescaped between the tags, so it is rendered as HTML
        // markup. A null extra never reaches the WebView, because the check below finishes first.
        String noticeText = "<html><body>" + getIntent().getStringExtra(EXTRA_NOTICE_TEXT) + "</body></html>";
        if (StringUtils.isEmpty(getIntent().getStringExtra(EXTRA_NOTICE_TEXT))) {
            finish();
        } else {
            // With any encoding value other than "base64", WebView reads the data as URL-encoded
            // ASCII and decodes %xx escapes.
            webView.loadData(noticeText, "text/html", "utf-8");
        }
    }

    @Override
    public final boolean shouldAlwaysBlockScreenshots() {
        return false;
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLegalNoticeReceived(LegalNoticeEvent event) {
        // A null notice leaves the screen open; any non-null notice closes it, whatever its type.
        LegalNotice legalNotice = event.getLegalNotice();
        if (legalNotice == null) {
            return;
        }

        finish();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Finishing in onStop means leaving the app or opening another activity on top discards
        // this screen instead of keeping it in the back stack.
        finish();
    }

}
