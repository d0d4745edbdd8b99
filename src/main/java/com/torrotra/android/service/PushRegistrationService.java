/*
 * Background service that runs push registration on its own HandlerThread and retries it a minute
 * after a failure. onCreate creates registerRunnable only when service init succeeds. Every start
 * command reposts it immediately, and PushRegistrationCallback calls scheduleRegistrationRetry
 * after an error.
 */
package com.torrotra.android.service;

import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.microsoft.intune.mam.client.app.MAMService;
import com.torrotra.android.BaseApp;

import app.tasks.AuthenticatingRepeatRunnable;

public class PushRegistrationService extends MAMService {
    public static final int DEFAULT_VALUE = 0;
    public Handler handler;
    public Looper looper;
    @Nullable
    public Runnable registerRunnable;
    public boolean running;

    public final void scheduleRegistrationRetry() {
        // Retries only happen between a start command, which sets running, and onDestroy, which
        // clears it; removing any queued run first leaves at most one pending retry, 60000 ms
        // ahead.
        if (this.running && this.registerRunnable != null) {
            this.handler.removeCallbacks(this.registerRunnable);
            this.handler.postDelayed(this.registerRunnable, 60000);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        HandlerThread handlerThread = new HandlerThread("PushRegistrationServiceBgThread");
        handlerThread.start();
        Looper threadLooper = handlerThread.getLooper();
        this.looper = threadLooper;
        this.handler = new Handler(threadLooper);
        // If init fails, registerRunnable stays null, so start commands and retries post nothing.
        if (!BaseApp.getCoreComponentFactory().serviceInit(this)) {
            stopSelf();
        } else {
            this.registerRunnable = new AuthenticatingRepeatRunnable(this);
        }
    }

    @Override
    public void onDestroy() {
        if (this.registerRunnable != null) {
            this.handler.removeCallbacks(this.registerRunnable);
        }
        this.looper.quitSafely();
        // Clearing running stops any callback that arrives after destruction from posting to the
        // quit looper.
        this.running = false;
        super.onDestroy();
    }

    @Override
    public int onMAMStartCommand(Intent intent, int flags, int startId) {
        // Unlike the delivery-status service, every start command cancels any pending retry and
        // runs registration again at once.
        if (this.registerRunnable != null) {
            this.handler.removeCallbacks(this.registerRunnable);
            this.handler.post(this.registerRunnable);
        }
        this.running = true;
        return 1;
    }

    @Override
    @Nullable
    public IBinder onMAMBind(Intent intent) {
        return null;
    }
}
