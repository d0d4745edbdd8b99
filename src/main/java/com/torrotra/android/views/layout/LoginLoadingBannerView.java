package com.torrotra.android.views.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ArrayRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.torrotra.android.R;
import com.torrotra.android.login.gatherpod.fromemail.MultiClickListener;
import com.torrotra.android.utils.ViewUtils;

import java.util.concurrent.atomic.AtomicInteger;

import app.tasks.AuthenticatingRepeatRunnable;

/**
 * A text banner to indicate loading process before login.
 */
public class LoginLoadingBannerView extends RelativeLayout {

    public RelativeLayout container;

    public TextView textView;

    /**
     * Static, so every banner shares one index into the rotating messages.
     */
    public static final AtomicInteger authCounter = new AtomicInteger(0);

    /**
     * Animates the view up out of sight and then hides it, optionally after a delay.
     * @param view the view to be animated
     * @param withDelay whether to wait 1000 ms before the animation starts
     */
    public static void slideOut(@NonNull final View view, boolean withDelay) {
        // Slides up by 100 dp over 500 ms, after 1000 ms if withDelay is set. When it ends the
        // view is repositioned and set to GONE.
        view.animate()
                .setStartDelay(withDelay ? 1000 : 0)
                .setDuration(500)
                .translationY(-ViewUtils.convertDpToPixel(100.0f))
                .setInterpolator(new DecelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        view.setY(ViewUtils.convertDpToPixel(0.0f));
                        view.setVisibility(GONE);
                    }
                });
    }

    /**
     * Animate show the view
     * @param view the view to be animated
     * @param animate whether to animate over 500 ms instead of showing at once
     */
    public static void slideIn(@NonNull final View view, boolean animate) {
        // A duration of 0 shows the banner at once.
        int duration = 500;
        if (!animate) {
            duration = 0;
        }

        view.animate()
                .setStartDelay(0)
                .setDuration(duration)
                .translationY(ViewUtils.convertDpToPixel(0.0f))
                .setInterpolator(new DecelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        // At the start the view is put 100 dp up and made visible, so it slides
                        // down to translation 0.
                        view.setY(-ViewUtils.convertDpToPixel(100.0f));
                        view.setVisibility(VISIBLE);
                    }
                });
    }

    public LoginLoadingBannerView(Context context) {
        super(context);
        init();
    }

    public LoginLoadingBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoginLoadingBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public LoginLoadingBannerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public final void init() {
        View view = inflate(getContext(), R.layout.view_loading_banner, this);
        container = view.findViewById(R.id.loading_banner_container);
        textView = view.findViewById(R.id.loading_banner_text_view);

        View button = view.findViewById(R.id.loading_banner_button);
        button.setOnClickListener(new MultiClickListener(this));
    }

    private void setText(@Nullable CharSequence text) {
        textView.setText(text);
    }

    private void setText(@StringRes int stringId) {
        textView.setText(stringId);
    }

    /**
     * Only the shown index wraps. A counter of length or more wraps modulo the length; with 4
     * entries, counters 0-3 show entries 0-3 and 4 shows entry 0. An empty array or a negative
     * counter shows the single loading string.
     */
    public final void setRotatingText(@ArrayRes int arrayResourceId, int counter) {
        String [] strArray = getContext().getResources().getStringArray(arrayResourceId);
        if (!(strArray.length == 0 || counter < 0)) {
            if (counter >= strArray.length) {
                counter = counter % strArray.length;
            }

           setText(strArray[counter]);
        } else {
            setText(R.string.str_act_sso_loading);
        }
    }

    /**
     * Shows the first loading message and slides the banner in.
     */
    public final void showAuthenticating() {
        setRotatingText(R.array.str_array_act_sso_loading, 0);
        slideIn(container, true);
        authCounter.set(0);
    }

    /**
     * Shows the next loading message and schedules the following update.
     */
    public final void showAuthenticatingFollowing() {
        // The stored counter is not wrapped.
        int counter = authCounter.get() + 1;
        setRotatingText(R.array.str_array_act_sso_loading, counter);
        authCounter.set(counter);
        // No animation here, so each update replaces the text without sliding.
        slideIn(container, false);
        // Schedules AuthenticatingRepeatRunnable on this view 2500 ms later.
        postDelayed(new AuthenticatingRepeatRunnable(this), 2500 /* 2.5s */);
    }

    public final void showLoading() {

        setText(R.string.str_act_sso_loading);
        slideIn(container, true);
    }

    public final void hide() {
        // Waits 1000 ms before sliding out.
        slideOut(container, true);
    }
}
