/*
 * Re-sets a StatusBanner's text to the same spannable on every frame of a dot animation, so the
 * text view redraws using the span's updated alpha.
 */
package com.torrotra.android.views;

import android.animation.ValueAnimator;
import android.text.SpannableStringBuilder;

public final class SpanUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	public final StatusBanner banner;
	public final SpannableStringBuilder text;

	public SpanUpdateListener(StatusBanner banner, SpannableStringBuilder text) {
		this.banner = banner;
		this.text = text;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		StatusBanner statusBanner = this.banner;
		SpannableStringBuilder bannerText = this.text;
		statusBanner.textView.setText(bannerText);
	}
}
