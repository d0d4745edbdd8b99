package com.torrotra.android.views;

import android.view.View;

import androidx.annotation.NonNull;

import com.torrotra.android.login.forgotpassword.CallbackDispatcher;
import com.torrotra.android.utils.RxScheduler;

import java.util.concurrent.TimeUnit;

import operators.LiftedOnSubscribe;
import operators.TimeWindowOperator;

import rx.Observable;
import rx.Scheduler;
import rx.subjects.PublishSubject;

import schedulers.SchedulerSource;

import subscription.DebounceSubscription;

/**
 * Each instance builds its own click stream in the constructor, and unsubscribe and isUnsubscribed
 * delegate to it.
 */
public abstract class SingleClickListener implements View.OnClickListener, DebounceSubscription {
    @NonNull
    public final PublishSubject<View> clickSubject;

    @NonNull
    public final DebounceSubscription clickStream;

    public SingleClickListener() {
        PublishSubject.PublishSubjectState state;
        clickSubject = new PublishSubject<>(state = new PublishSubject.PublishSubjectState<>());
        TimeUnit unit = TimeUnit.MILLISECONDS;
        Scheduler scheduler = SchedulerSource.defaultScheduler();
        // Clicks pass through a 500 ms timed operator before reaching onClicked on the UI scheduler
        TimeWindowOperator operator = new TimeWindowOperator<>(500L, unit, scheduler);
        clickStream = Observable.r(new LiftedOnSubscribe<>(state, operator))
                .i(RxScheduler.getUiScheduler())
                .m(new CallbackDispatcher(this));
    }

    @Override
    public final boolean isUnsubscribed() {
        return clickStream.isUnsubscribed();
    }

    /**
     * Final so subclasses react in onClicked. This method only pushes the clicked view into the
     * subject.
     */
    @Override
    public final void onClick(@NonNull View v) {
        clickSubject.e.onNext(v);
    }

    /**
     * Receives the clicked view after it has passed through the stream.
     */
    public abstract void onClicked(@NonNull View view);

    @Override
    public final void unsubscribe() {
        clickStream.unsubscribe();
    }
}
