package com.torrotra.android.utils;

import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicReference;

import rx.Scheduler;

public final class RxScheduler {
    @NonNull
    public static Scheduler getComputationScheduler() {
        return x9.a_2.a();
    }

    @NonNull
    public static Scheduler getIoScheduler() {
        return x9.a_2.b().b;
    }

    @NonNull
    public static Scheduler getUiScheduler() {
        // lazily creates the shared instance, retrying when another thread set it first
        while (true) {
            AtomicReference<m9.a_2> instanceRef = m9.a_2.b;
            m9.a_2 instance = instanceRef.get();
            if (instance == null) {
                instance = new m9.a_2();
                // If another thread won the race, this instance is dropped and the loop rereads
                // the winner, so every caller shares one instance.
                if (!instanceRef.compareAndSet(null, instance)) {
                    continue;
                }
            }
            return instance.a;
        }
    }
}
