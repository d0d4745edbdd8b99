package com.torrotra.android.utils;

import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;

public final class AnimationUtil {

    /**
     * A vertical bounce that repeats forever: the view drops by the given fraction of its own
     * height and bounces back, once per duration.
     */
    @NonNull
    public static Animation bounceAnimation(long durationMillis, float heightFraction) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -heightFraction, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(durationMillis);
        animation.setInterpolator(new BounceInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        return animation;
    }
}
