// Stand-in for Firebase Messaging's FirebaseMessagingService (not served): a push or a new token
// arrives as an Intent started on the service, as the platform delivers it, and is handed to
// onMessageReceived or onNewToken on a background thread; a new token becomes FirebaseInstanceId's
// current one.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseMessagingService extends Service {

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public final int onStartCommand(final Intent intent, int flags, final int startId) {
        executor.execute(() -> {
            if (intent != null) {
                String action = intent.getAction();
                if ("com.google.firebase.messaging.NEW_TOKEN".equals(action)) {
                    FirebaseInstanceId.getInstance().setToken(intent.getStringExtra("token"));
                    onNewToken(intent.getStringExtra("token"));
                } else if ("com.google.android.c2dm.intent.RECEIVE".equals(action)
                        || "com.google.firebase.MESSAGING_EVENT".equals(action)) {
                    Bundle extras = intent.getExtras();
                    onMessageReceived(new RemoteMessage(extras != null ? extras : new Bundle()));
                }
            }
            stopSelf(startId);
        });
        return START_NOT_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
