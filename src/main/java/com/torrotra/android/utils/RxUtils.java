/*
 * Wraps RxJava 1 streams so work runs on a chosen scheduler, I/O by default, and results are
 * delivered on the Android main thread. The Action0, OnSubscribe and Callable overloads first turn
 * their input into a Completable or Observable. They then reach the two-argument forms, which
 * apply observeOn to the main thread and subscribeOn to the given scheduler. backgroundIO runs a
 * Runnable on the I/O scheduler with an empty subscriber.
 */
package com.torrotra.android.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.channels.ChannelRequestCallable;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import rx.Subscription;
import rx.functions.Action0;
import rx.Completable;
import rx.Observable;
import rx.Scheduler;

public final class RxUtils {
    public static void backgroundIO(@NonNull Runnable runnable) {
        // The holder is handed to the callable before the subscription exists and is filled with
        // it once subscribe returns.
        AtomicReference subscription = new AtomicReference<>();
        subscription.set(Observable.fromCallable(new ChannelRequestCallable(runnable, subscription)).subscribeOn(RxScheduler.getIoScheduler()).subscribe());
    }

    @NonNull
    public static Completable makeCompletable(@NonNull Action0 actionCallback) {
        Objects.requireNonNull(actionCallback);
        return RxUtils.makeCompletable(Completable.fromAction(actionCallback));
    }

    @NonNull
    public static <T> Observable<T> makeObservable(@NonNull Observable<T> observable) {
        return RxUtils.makeObservable(observable, RxScheduler.getIoScheduler());
    }

    public static void unsubscribeSafely(@Nullable Subscription subscription) {
        // Null and already-unsubscribed subscriptions are skipped, so repeated calls do nothing
        // further.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @NonNull
    public static <T> Observable<T> makeObservable(@NonNull Observable<T> observable, @NonNull Scheduler observingScheduler) {
        // observingScheduler sets where subscription and upstream work run; emissions are always
        // observed on the main thread.
        return observable.observeOn(RxScheduler.getUiScheduler()).subscribeOn(observingScheduler);
    }

    @NonNull
    public static <T> Observable<T> makeObservable(@NonNull Observable.OnSubscribe<T> onSubscribeCallback) {
        return RxUtils.makeObservable(onSubscribeCallback, RxScheduler.getIoScheduler());
    }

    @NonNull
    public static <T> Observable<T> makeObservable(@NonNull java.util.concurrent.Callable<T> callable) {
        return RxUtils.makeObservable(Observable.fromCallable(callable));
    }

    @NonNull
    public static Completable makeCompletable(@NonNull Completable completable) {
        return RxUtils.makeCompletable(completable, RxScheduler.getIoScheduler());
    }

    @NonNull
    public static <T> Observable<T> makeObservable(@NonNull Observable.OnSubscribe<T> onSubscribeCallback, @NonNull Scheduler observingScheduler) {
        return RxUtils.makeObservable(Observable.create(onSubscribeCallback), observingScheduler);
    }

    @NonNull
    public static Completable makeCompletable(@NonNull Completable completable, @NonNull Scheduler observingScheduler) {
        Scheduler uiScheduler = RxScheduler.getUiScheduler();
        Objects.requireNonNull(completable);
        Objects.requireNonNull(uiScheduler);
        // Same placement as the Observable form: completion is observed on the main thread, while
        // subscription happens on observingScheduler.
        Completable uiCompletable = completable.observeOn(uiScheduler);
        Objects.requireNonNull(observingScheduler);
        return uiCompletable.subscribeOn(observingScheduler);
    }
}
