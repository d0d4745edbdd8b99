package com.torrotra.android.rtc;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * LifecycleObserver with OnLifecycleEvent methods that add the associated view to its parent
 * on resume and remove it on pause.
 */
class RtcViewObserver implements LifecycleObserver {

    @NonNull
    public final View view;
    @NonNull
    public final ViewGroup parentView;

    public RtcViewObserver(@NonNull ViewGroup parentView, @NonNull View view) {
        this.parentView = parentView;
        this.view = view;
    }

    @SuppressWarnings("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void attachView() {
        // addView throws IllegalStateException if the view already has a parent. Pairing it with
        // the removal on pause keeps it added once per resume.
        parentView.addView(view);
    }

    @SuppressWarnings("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void detachView() {
        // Removing on pause clears the parent so that the next resume can add the view again.
        parentView.removeView(view);
    }
}
