/*
 * Background service that republishes the locally held legal notice and fetches a fresh one from
 * the server at most once every 12 hours. onCreate builds a private HandlerThread and an
 * AuthenticatingRepeatRunnable, and each accepted start command posts that runnable onto the
 * thread. The static checkAndFetchLegalNotice takes the service as its argument. It posts any
 * notice as a LegalNoticeEvent on the default EventBus and stops the service once it has finished.
 */
package com.torrotra.android.service;

import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.annotation.Nullable;

import com.microsoft.intune.mam.client.app.MAMService;
import com.torrotra.android.BaseApp;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.LegalNotice;
import com.torrotra.android.core.api.request.LegalNoticeRequest;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.eventbus.LegalNoticeEvent;

import rx.Subscriber;
import app.tasks.AuthenticatingRepeatRunnable;

import org.greenrobot.eventbus.EventBus;

public class CheckLegalNoticeService extends MAMService {
    public Runnable checkRunnable;
    public Handler handler;
    public Looper looper;

    public static void checkAndFetchLegalNotice(CheckLegalNoticeService service) {
        // The stored notice is posted before any network check, so listeners receive it even when
        // the 12-hour window skips the request.
        LegalNotice legalNotice = DataServer.instance().getLegalNotice();
        if (legalNotice != null) {
            LegalNoticeEvent legalNoticeEvent = new LegalNoticeEvent();
            legalNoticeEvent.setLegalNotice(legalNotice);
            EventBus.getDefault().post(legalNoticeEvent);
        }
        // The server is only asked again once the last check is more than 12 hours old
        if (System.currentTimeMillis() - PreferenceManager.getDefaultSharedPreferences(service.getApplicationContext()).getLong("PREF_LAST_CHECKED_LEGAL_NOTICE", 0) <= 43200000) {
            service.stopSelf();
            return;
        }
        LegalNoticeRequest legalNoticeRequest = new LegalNoticeRequest();
        // Both terminal callbacks, completion and error, stop the service, so one request ends the
        // service's work.
        DataServer.instance().execute(legalNoticeRequest).subscribe(new Subscriber<DataResponse>() {
            @Override
            public void onCompleted() {
                service.stopSelf();
            }

            @Override
            public void onError(Throwable throwable) {
                service.stopSelf();
            }

            @Override
            public void onNext(DataResponse dataResponse) {
                // The notice is taken from the originating request object, which holds the parsed
                // result, not from the response payload.
                LegalNotice legalNotice = ((LegalNoticeRequest) dataResponse.getRequest()).getLegalNotice();
                // The timestamp is saved only when the response is not an error. A failed request
                // is therefore tried again on the next start.
                if (dataResponse.isError()) {
                    return;
                }
                PreferenceManager.getDefaultSharedPreferences(service.getApplicationContext()).edit().putLong("PREF_LAST_CHECKED_LEGAL_NOTICE", System.currentTimeMillis()).apply();
                LegalNoticeEvent legalNoticeEvent = new LegalNoticeEvent();
                legalNoticeEvent.setLegalNotice(legalNotice);
                EventBus.getDefault().post(legalNoticeEvent);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The work runs on this dedicated background thread instead of the main thread; the looper
        // is kept so onDestroy can quit the thread.
        HandlerThread handlerThread = new HandlerThread("CheckLegalNoticeServiceBgThread");
        handlerThread.start();
        Looper threadLooper = handlerThread.getLooper();
        this.looper = threadLooper;
        this.handler = new Handler(threadLooper);
        this.checkRunnable = new AuthenticatingRepeatRunnable(this);
    }

    @Override
    public void onDestroy() {
        // Pending runs are removed before the looper quits; quitSafely still lets messages that
        // are already due finish.
        this.handler.removeCallbacks(this.checkRunnable);
        this.looper.quitSafely();
        super.onDestroy();
    }

    @Override
    public int onMAMStartCommand(Intent intent, int flags, int startId) {
        if (!BaseApp.getCoreComponentFactory().serviceInit(this) || !BaseApp.isAppVisible()) {
            stopSelf();
            return 2;
        }
        this.handler.post(this.checkRunnable);
        // 1 is START_STICKY, unlike the early exit above, which returns START_NOT_STICKY (2).
        return 1;
    }

    @Override
    @Nullable
    public IBinder onMAMBind(Intent intent) {
        return null;
    }
}
