/*
 * Central accessors for RxJava's computation and I/O schedulers and Android's main-thread
 * scheduler, which RxUtils uses to place work and delivery.
 */
package com.torrotra.android.utils;

import androidx.annotation.NonNull;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class RxScheduler {
    @NonNull
    public static Scheduler getComputationScheduler() {
        return Schedulers.computation();
    }

    @NonNull
    public static Scheduler getIoScheduler() {
        return Schedulers.io();
    }

    @NonNull
    public static Scheduler getUiScheduler() {
        return AndroidSchedulers.mainThread();
    }
}
