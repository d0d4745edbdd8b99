/*
 * Background service that polls the server for the delivery status of messages left in the
 * accepted state, for as long as the app is visible and a user is logged in. A HandlerThread runs
 * syncRunnable, which is posted once on the first start command. The static checkDeliveryStatus
 * takes the service as its argument. It applies the local update of messages stuck in
 * transmission, then requests statuses for the accepted-state hashes, and each outcome either
 * reschedules a run five seconds later or stops the service. running and a non-null syncRunnable
 * together gate every reschedule.
 */
package com.torrotra.android.service;

import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microsoft.intune.mam.client.app.MAMService;
import com.torrotra.android.BaseApp;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.request.MessageDeliveryStatusRequest;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.modules.logging.Log;

import rx.Subscriber;
import app.tasks.AuthenticatingRepeatRunnable;
import app.work.MapCollector;
import viewactions.ViewActionMethod;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.internal.operators.OnSubscribeFromIterable;

public class MessageDeliveryStatusService extends MAMService {
    public static final int DEFAULT_VALUE = 0;
    public Handler handler;
    public Looper looper;
    /**
     * Set true on the first start command and not reset in this class; repeat start commands
     * therefore never post a second run.
     */
    public boolean running;
    @Nullable
    public Runnable syncRunnable;

    public static void checkDeliveryStatus(MessageDeliveryStatusService service) {
        if (BaseApp.isAppVisible() && DataServer.instance().isUserLoggedIn()) {
            // Messages stuck in transmission are updated first, so their new state is applied
            // before the accepted-state hashes are read.
            service.updateMessages(DataServer.instance().updateMessagesStuckInTransmissionState());
            List<String> objectHashOfMessagesInAcceptedState = DataServer.instance().getObjectHashOfMessagesInAcceptedState();
            Log.d("Message object hashes in accepted state: %s", objectHashOfMessagesInAcceptedState);
            // With no accepted-state hashes there is nothing to ask the server, but the next poll
            // is still scheduled so polling continues.
            if (objectHashOfMessagesInAcceptedState.isEmpty()) {
                service.scheduleNextSync();
            } else {
                MessageDeliveryStatusRequest request = new MessageDeliveryStatusRequest(objectHashOfMessagesInAcceptedState);
                DataServer.instance().execute(request).subscribe(new Subscriber<DataResponse>() {
                    @Override
                    public void onError(Throwable throwable) {
                        service.scheduleNextSync();
                    }

                    @Override
                    public void onNext(DataResponse response) {
                        service.handleDeliveryStatusResponse(response);
                    }

                    @Override
                    public void onCompleted() {}
                });
            }
        } else {
            service.stopSelf();
        }
    }

    private void handleDeliveryStatusResponse(DataResponse response) {
        if (response.isError()) {
            // For example, a 503 response is retried five seconds later, while a 401 or 404 stops
            // the service.
            int statusCode = response.getStatusCode();
            // Server errors (5xx) are retried later, any other error stops the service
            if (statusCode > 499 && statusCode <= 599) {
                scheduleNextSync();
            } else {
                stopSelf();
            }
        } else {
            updateMessages((List) response.get("updated_messages"));
            scheduleNextSync();
        }
    }

    public final void scheduleNextSync() {
        if (this.running && this.syncRunnable != null) {
            // Removing any queued run before posting keeps at most one pending poll, so
            // overlapping callbacks do not stack up extra runs 5000 ms ahead.
            this.handler.removeCallbacks(this.syncRunnable);
            this.handler.postDelayed(this.syncRunnable, 5000);
        }
    }

    public final void updateMessages(@NonNull List<Message> list) {
        HashMap hashMap = new HashMap();
        // The messages are first gathered into a HashMap by a MapCollector created with argument
        // 2, then every map entry is emitted to ViewActionMethod.ROOM_SEARCH_RESULT_ALT; an empty
        // list emits nothing.
        Observable.unsafeCreate(new OnSubscribeFromIterable(list)).subscribe(new MapCollector(hashMap, 2));
        Observable.from(hashMap.entrySet()).subscribe(ViewActionMethod.ROOM_SEARCH_RESULT_ALT);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        HandlerThread handlerThread = new HandlerThread("MessageDeliveryStatusServiceBgThread");
        handlerThread.start();
        Looper threadLooper = handlerThread.getLooper();
        this.looper = threadLooper;
        this.handler = new Handler(threadLooper);
        // When init fails, the runnable is never created, so later start commands set running but
        // post nothing and scheduleNextSync does nothing.
        if (!BaseApp.getCoreComponentFactory().serviceInit(this)) {
            stopSelf();
        } else {
            this.syncRunnable = new AuthenticatingRepeatRunnable(this);
        }
    }

    @Override
    public void onDestroy() {
        Log.d("onDestroy message delivery status service");
        if (this.syncRunnable != null) {
            this.handler.removeCallbacks(this.syncRunnable);
        }
        this.looper.quitSafely();
        super.onDestroy();
    }

    @Override
    public int onMAMStartCommand(Intent intent, int flags, int startId) {
        // Only the first start command posts the runnable; later ones just return START_STICKY
        // (1).
        if (!this.running) {
            Log.d("Starting message delivery status service");
            this.running = true;
            if (this.syncRunnable != null) {
                this.handler.post(this.syncRunnable);
            }
        }
        return 1;
    }

    @Override
    @Nullable
    public IBinder onMAMBind(Intent intent) {
        return null;
    }
}
