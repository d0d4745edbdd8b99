/*
 * A banner with two modes, slow network and loading failed, which share one message view and
 * background. The loadingFailed flag gives the failed mode priority. While the flag is set,
 * showSlowNetwork and clearSlowNetwork do nothing, and only clearLoadingFailed hides the banner
 * and resets the flag. The slow-network mode hides itself through a delayed message on a
 * main-looper Handler, which is cancelled when the view leaves the window.
 */
package com.torrotra.android.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrotra.android.R;
import com.torrotra.android.login.gatherpod.fromemail.MultiClickListener;
import com.torrotra.modules.layout.inflater.LayoutInflater;

public class NetworkPerformanceBanner extends FrameLayout {

    public TextView messageView;
    public ImageView refreshButton;
    public RefreshClickListener refreshClickListener;

    public Handler handler;

    private static final int MSG_HIDE_SLOW_NETWORK = 1;

    public boolean loadingFailed;

    public interface RefreshClickListener {
        void onRefreshClicked();
    }

    public NetworkPerformanceBanner(Context context) {
        super(context);
        initViews();
    }

    public NetworkPerformanceBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public NetworkPerformanceBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public NetworkPerformanceBanner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Called from every constructor, so each instance has its views and handler before any public
     * method runs. Because it is final, a subclass override cannot run during construction.
     */
    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.network_performace_banner, this);
        messageView = findViewById(R.id.message_tv);
        refreshButton = findViewById(R.id.refresh_btn);

        // The whole banner is the click target, handled by a MultiClickListener wrapping this
        // view.
        setOnClickListener(new MultiClickListener(this));

        // Bound to the main looper, so the delayed hide runs on the UI thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_HIDE_SLOW_NETWORK) {
                    clearSlowNetwork();
                } else {
                    super.handleMessage(msg);
                }
            }
        };
    }

    public void clearLoadingFailed() {
        // Resetting the flag lets later slow-network calls show the banner again.
        loadingFailed = false;
        setVisibility(View.GONE);
    }

    public void clearSlowNetwork() {
        // A pending slow-network timeout does not hide a failed-load banner.
        if (loadingFailed) {
           return;
        }
        setVisibility(View.GONE);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops a pending hide so it cannot fire on a detached view. A banner re-attached while
        // still in slow-network mode then stays visible until it is shown or cleared again.
        handler.removeMessages(MSG_HIDE_SLOW_NETWORK);
    }

    public void setRefreshClickListener(RefreshClickListener refreshClickListener) {
        this.refreshClickListener = refreshClickListener;
    }

    public void showLoadingFailed() {
        loadingFailed = true;
        messageView.setText(R.string.the_latest_content_did_not_load);
        // The refresh button appears only in the failed mode; showSlowNetwork hides it.
        refreshButton.setVisibility(View.VISIBLE);
        setBackgroundColor(getResources().getColor(R.color.loading_error_banner));
        setVisibility(View.VISIBLE);
    }

    public void showSlowNetwork() {
        if (loadingFailed) {
            return;
        }
        messageView.setText(R.string.str_generic_error_network_slowness);
        refreshButton.setVisibility(View.GONE);
        setBackgroundColor(getResources().getColor(R.color.slow_network_banner));
        setVisibility(View.VISIBLE);
        // Only one hide is ever queued. Repeated calls within the window do not extend it, so the
        // banner hides 10 s after the first call, not the last.
        if (!handler.hasMessages(MSG_HIDE_SLOW_NETWORK)) {
            // Hide the slow network banner again after 10 seconds.
            handler.sendEmptyMessageDelayed(MSG_HIDE_SLOW_NETWORK, 10 * 1000);
        }
    }
}
