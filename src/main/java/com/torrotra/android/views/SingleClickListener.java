/*
 * An abstract click listener that drops rapid repeat clicks. onClick pushes each view into a
 * PublishSubject, throttleFirst lets through only the first click in each window, and the
 * surviving clicks reach a CallbackDispatcher on the UI scheduler. The class is also an Rx
 * Subscription, and unsubscribing ends the click stream.
 */
package com.torrotra.android.views;

import android.view.View;

import androidx.annotation.NonNull;

import com.torrotra.android.login.forgotpassword.CallbackDispatcher;
import com.torrotra.android.utils.RxScheduler;

import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public abstract class SingleClickListener implements View.OnClickListener, Subscription {
    @NonNull
    public final PublishSubject<View> clickSubject;

    @NonNull
    public final Subscription clickStream;

    public SingleClickListener() {
        clickSubject = PublishSubject.create();
        TimeUnit unit = TimeUnit.MILLISECONDS;
        Scheduler scheduler = Schedulers.computation();
        // Clicks pass through a 500 ms time window before reaching onClicked on the UI scheduler
        clickStream = clickSubject.throttleFirst(500L, unit, scheduler)
                .observeOn(RxScheduler.getUiScheduler())
                .subscribe(new CallbackDispatcher(this));
    }

    @Override
    public final boolean isUnsubscribed() {
        return clickStream.isUnsubscribed();
    }

    @Override
    public final void onClick(@NonNull View v) {
        // After unsubscribe, clicks still enter the subject but no longer reach any subscriber.
        clickSubject.onNext(v);
    }

    public abstract void onClicked(@NonNull View view);

    @Override
    public final void unsubscribe() {
        clickStream.unsubscribe();
    }
}
