/*
 * Shows a full-width banner over the top of an activity's content, sliding in and out, with a
 * message and an optional ellipsis whose dots fade in one after another. show hides the system
 * status bar and adds the container to the window, then starts the slide-in. dismiss with
 * animation runs the slide-out, and its end listener posts a BannerRunnable that detaches the
 * container and restores the system status bar. update sets the colour and text, ending any dot
 * animation still running first.
 */
package com.torrotra.android.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseActivity;
import com.torrotra.android.signals.create.FunctionDispatcher;
import com.torrotra.android.utils.ViewUtils;
import com.torrotra.modules.layout.inflater.LayoutInflater;
import com.torrotra.modules.logging.Log;

import java.util.ArrayList;
import java.util.List;

public class StatusBanner
	extends FrameLayout {

	public static final int STATE_IDLE = 0;
	public static final int STATE_ESTABLISHING_CONNECTION = 1;
	public static final int STATE_LOADING_DATA = 2;
	public static final int STATE_FETCHING_KEYS = 3;
	public static final int STATE_LOADING_COMPLETE = 4;
	public static final int STATE_NO_INTERNET = 5;
	/**
	 * The manager never displays this state: it clears its queue and resets its tracked state
	 * instead.
	 */
	public static final int STATE_TAB_UNSELECTED = 7;
	public static final int STATE_COUNT = 6;
	public BaseActivity activity;
	public FrameLayout container;
	public AnimatorSet animatorSet;
	public TextView textView;
	public Animation showAnimation;
	public Animation hideAnimation;

	/**
	 * Creates new status banner instance
	 *
	 * @param activity Parent activity for status banner
	 */

	public StatusBanner(BaseActivity activity) {
		super(activity);
		this.activity = activity;
		// The container is what gets added to the window and animated, not this FrameLayout
		// itself.
		container = new FrameLayout(activity);
		View view = LayoutInflater.from(getContext()).inflate(R.layout.app_status_bar, this);

		textView = view.findViewById(R.id.status_bar_tv);
		textView.setBackgroundColor(0x00000000);
		// Up to API 27 the text is given the status-bar height so the banner covers that area;
		// newer versions set an insets listener on the container instead.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
			textView.setMinimumHeight(ViewUtils.getStatusBarHeight(activity));
		} else {
			ViewCompat.setOnApplyWindowInsetsListener(container, FunctionDispatcher.copyAllowedCheckFourth);
		}
		container.addView(view);
		showAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_in_top);
		hideAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_out_top);
		// Removal is posted rather than done here, so it runs after this animation callback has
		// returned.
		hideAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (container != null) {
					container.post(new BannerRunnable(StatusBanner.this));
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

	}

	/**
	 * Failures are logged and swallowed, so callers never see an exception from removal.
	 */
	public final void removeFromWindow() {
		try {
			ViewUtils.removeViewFromParent(container);
			activity.showSystemStatusBar(true);
		} catch (Exception e) {
			Log.e(e, "Error removing notification from window");
		}
	}

	/**
	 * Without animation, both animations are reset and the container's animation is cleared before
	 * it is removed at once.
	 */
	public void dismiss(boolean animate) {
		if (animate) {
			container.startAnimation(hideAnimation);
		} else {
			hideAnimation.reset();
			showAnimation.reset();
			container.clearAnimation();
			removeFromWindow();
		}
	}

	/**
	 * This is the status-bar height only on API 27 and lower, where the constructor sets it.
	 */
	public int getTextHeight() {
		return textView.getMinHeight();
	}

	/**
	 * Show StatusBanner by adding it to the activity's content view.
	 */
	public void show() {
		activity.showSystemStatusBar(false);
		// Detaching first lets show be called again without adding a view that already has a
		// parent.
		ViewUtils.removeViewFromParent(container);
		activity.getWindow().addContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		container.startAnimation(showAnimation);
	}

	/**
	 * Update status banner content
	 *
	 * @param message         Message to display in status banner
	 * @param colorId         Color resource to use as background for status banner
	 * @param useEllipsisAnim If true animate ellipsis after text
	 */
	public void update(String message, int colorId, boolean useEllipsisAnim) {
		container.setBackgroundColor(getResources().getColor(colorId));

		// Ending the old set stops its animators before the new text replaces the spannable they
		// update.
		if (animatorSet != null) {
			animatorSet.end();
		}
		if (useEllipsisAnim) {
			String ellipsisText = getResources().getString(R.string.status_banner_text_ellipsis);
			SpannableStringBuilder builder = new SpannableStringBuilder(message + ellipsisText);
			int ellipsisLen = ellipsisText.length();
			int dotsStartPos = message.length();
			int dotsEndPos = dotsStartPos + ellipsisLen;
			builder.setSpan(new RelativeSizeSpan(1.2f), dotsStartPos, dotsEndPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			Rect bounds = new Rect();
			textView.getPaint().getTextBounds(ellipsisText, 0, ellipsisLen, bounds);
			// The indent is the ellipsis width measured at normal size, scaled by 1.2 to match the
			// enlarged dots. For an ellipsis 20 px wide this gives 24, and a leading margin of 12.
			// An empty ellipsis gives 0, so no margin span is added.
			int indent = (int) (1.2f * bounds.width());
			if (indent != 0) {
				builder.setSpan(new LeadingMarginSpan.Standard(indent / 2), 0, dotsEndPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			List<Animator> animList = new ArrayList<>();
			// Each ellipsis character gets its own span starting fully transparent and its own
			// 0-to-255 animator. For a three-character ellipsis this gives three spans and three
			// animators.
			for (int i = 0; i < ellipsisLen; i++) {
				EllipsisForegroundColorSpan span = new EllipsisForegroundColorSpan(Color.WHITE, 0);
				builder.setSpan(span, dotsStartPos + i, dotsStartPos + i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				ObjectAnimator anim = ObjectAnimator.ofInt(span, "alpha", 0, 255);
				anim.addUpdateListener(new SpanUpdateListener(this, builder));
				anim.setDuration(getResources().getInteger(R.integer.status_banner_text_dot_anim_duration));
				animList.add(anim);
			}
			textView.setText(builder);
			animatorSet = new AnimatorSet();
			animatorSet.setStartDelay(getResources().getInteger(R.integer.status_banner_text_start_anim_delay));
			// Playing sequentially makes the dots appear one by one after the start delay. Total
			// time is the delay plus the dot count times the per-dot duration, and the set plays
			// only once.
			animatorSet.playSequentially(animList);
			animatorSet.start();
		} else {
			textView.setText(message);
		}
	}

	/**
	 * Keeps the RGB of the given colour but draws with the animated alpha. For example, white at
	 * alpha 128 draws as argb(128, 255, 255, 255).
	 */
	public static class EllipsisForegroundColorSpan
		extends ForegroundColorSpan {

		public final int color;
		public int alpha;

		public EllipsisForegroundColorSpan(int colorNew, int alphaNew) {
			super(colorNew);
			this.color = colorNew;
			this.alpha = alphaNew;
		}

		/**
		 * ObjectAnimator finds this setter through the property name "alpha" by reflection, so it
		 * must survive code shrinking.
		 */
		@Keep
		public void setAlpha(int alphaNew) {
			alpha = alphaNew;
		}

		public float getAlpha() {
			return (float) alpha;
		}

		@Override
		public int getForegroundColor() {
			return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
		}

		@Override
		public void updateDrawState(@NonNull TextPaint drawState) {
			// Overridden so drawing uses the alpha-adjusted colour rather than the colour passed
			// to the constructor.
			drawState.setColor(getForegroundColor());
		}

	}
}
