/*
 * Times app data requests announced through start-command extras and turns them into network
 * quality and slow-network reports on the event bus. Each command posts a RequestStateTask to a
 * private HandlerThread, which either stamps and stores a request in pendingRequests or closes it,
 * then re-posts pendingTask to run 4 seconds later. reportNetworkState throttles bus posts through
 * lastReportTime, while currentQuality and slowNetwork keep the rating of the last finished
 * request. refreshNetworkQuality stops the service when the app is hidden or nobody is logged in,
 * and otherwise rates the still-pending requests, falling back to those stored values.
 */
package com.torrotra.android.networkperformance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microsoft.intune.mam.client.app.MAMService;
import com.torrotra.android.BaseApp;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.eventbus.NetworkQualityEvent;
import com.torrotra.android.eventbus.SlowNetworkEvent;
import com.torrotra.android.utils.NetworkUtils;
import com.torrotra.modules.logging.Log;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import app.tasks.AuthenticatingRepeatRunnable;

public class NetworkMonitorService extends MAMService {

    public static final String START_REQUEST = "START_REQUEST";

    public static final String DATA_REQUEST_NAME = "DATA_REQUEST_NAME";
    public static final String DATA_REQUEST_API_PATH = "DATA_REQUEST_API_PATH";
    public static final String DATA_REQUEST_ID = "DATA_REQUEST_ID";
    public static final String DATA_RESPONSE_LENGTH = "DATA_RESPONSE_LENGTH";

    /**
     * Per-request state keyed by requestId; requestStartTimestamp stays null until
     * RequestStateTask handles the start, and responseLength is 0 when the extra was not sent.
     */
    public static class DataRequestRecord {
        public String requestId;
        public String requestName;
        public String apiPath;
        public Long requestStartTimestamp;
        public Long responseLength;
    }
    /**
     * Requests seen starting but not yet ended; ConcurrentHashMap rejects null keys, and a
     * repeated id replaces the earlier start.
     */
    public final Map<String, DataRequestRecord> pendingRequests = new ConcurrentHashMap<>();
    /**
     * Batch of finished-request events filled by RequestStateTask and cleared once sent.
     */
    public final List<AnalyticEvent> analyticEvents = new ArrayList<>();
    public Looper workerLooper;
    public Handler workerHandler;
    public long lastReportTime;
    public NetworkQuality currentQuality = NetworkQuality.UNKNOWN;
    public boolean slowNetwork = false;
    @Nullable
    public Runnable pendingTask;
    public final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
    public String userId;

    @Override
    public void onCreate() {
        super.onCreate();

        // Needed because the pattern writes a literal 'Z' rather than the real zone, so the text
        // is only correct in UTC.
        timestampFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        HandlerThread ht = new HandlerThread("NetworkMonitorServiceBgThread");
        ht.start();
        workerLooper = ht.getLooper();
        workerHandler = new Handler(workerLooper);

        // When init fails, pendingTask stays null, so the start-command and destroy paths skip it;
        // the worker looper is still quit in onDestroy.
        if (!BaseApp.getCoreComponentFactory().serviceInit(this)) {
            stopSelf();
            return;
        }

        pendingTask = new AuthenticatingRepeatRunnable(this);

        // Starting the throttle clock here means the first bus post can happen only after 4
        // seconds of service life.
        lastReportTime = System.currentTimeMillis();
    }

    @Override
    public void onDestroy() {
        if (pendingTask != null) {
            workerHandler.removeCallbacks(pendingTask);
        }
        // quitSafely lets messages already due run before the worker looper stops.
        workerLooper.quitSafely();
        super.onDestroy();
    }

    @Override
    public int onMAMStartCommand(Intent intent, int flags, int startId) {
        // Removing here and re-posting below debounces the refresh: a burst of commands keeps
        // pushing it back until 4 seconds after the last one.
        if (pendingTask != null) {
            workerHandler.removeCallbacks(pendingTask);
        }

        if (intent != null && intent.getExtras() != null) {
            Bundle extras = intent.getExtras();

            DataRequestRecord record = new DataRequestRecord();
            record.requestId = extras.getString(DATA_REQUEST_ID);
            record.requestName = extras.getString(DATA_REQUEST_NAME);
            record.apiPath = extras.getString(DATA_REQUEST_API_PATH);
            // Bundle.getLong returns 0 when the extra is missing.
            record.responseLength = extras.getLong(DATA_RESPONSE_LENGTH);

            // A missing START_REQUEST flag reads as false, so an end is assumed, and it is only
            // queued when an id is present.
            if (extras.getBoolean(START_REQUEST)) {
                workerHandler.post(new RequestStateTask(this, record, RequestStateTask.MODE_START));
            } else if (record.requestId != null) {
                workerHandler.post(new RequestStateTask(this, record, RequestStateTask.MODE_END));
            }
        }

        // The network state is refreshed once the requests have had time to progress.
        if (pendingTask != null) {
            workerHandler.postDelayed(pendingTask, 4000);
        }

        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onMAMBind(Intent intent) {
        return null;
    }

    /**
     * Returns -1 when no start was stored for this id, for example an end whose start never
     * arrived.
     */
    public final long getRequestElapsed(@NonNull DataRequestRecord record) {
        DataRequestRecord pendingRequest = pendingRequests.get(record.requestId);
        if (pendingRequest != null && pendingRequest.requestStartTimestamp != null) {
            return elapsedMillis(pendingRequest.requestStartTimestamp);
        }

        return -1;
    }

    public static long elapsedMillis(long start) {
        return System.currentTimeMillis() - start;
    }

    public final void reportNetworkState(@NonNull NetworkQuality quality,
                                    boolean isSlowNetwork) {
        Log.d("Network quality: %s, Is slow network: %b", quality, isSlowNetwork);

        // Post to the event bus at most once every 4 seconds
        if (NetworkMonitorService.elapsedMillis(lastReportTime) > 4000) {
            EventBus.getDefault().post(new NetworkQualityEvent(quality));
            EventBus.getDefault().post(new SlowNetworkEvent(isSlowNetwork));
            lastReportTime = System.currentTimeMillis();
        }
    }

    public static void refreshNetworkQuality(NetworkMonitorService service) {
        // Stops the service instead of rating when the app is not visible or no user is logged in.
        if (!BaseApp.isAppVisible() || !DataServer.instance().isUserLoggedIn()) {
            service.stopSelf();
            return;
        }

        // Refresh the current network quality
        NetworkQuality quality = NetworkQuality.UNKNOWN;
        // Only a POOR rating is taken: one pending request rated POOR makes the result POOR, while
        // other readings leave UNKNOWN and fall back to currentQuality. Timestamps unbox without
        // trouble because records enter the map only after being stamped.
        for (Map.Entry<String, DataRequestRecord> e : service.pendingRequests.entrySet()) {
            DataRequestRecord record = e.getValue();
            NetworkQuality q = NetworkUtils.calculateNetworkQuality(record.responseLength,
                    elapsedMillis(record.requestStartTimestamp));
            if (q == NetworkQuality.POOR) {
                quality = q;
                break;
            }
        }
        if (quality == NetworkQuality.UNKNOWN) {
            quality = service.currentQuality;
        }

        // Refresh the network slow state
        boolean slow = false;
        for (Map.Entry<String, DataRequestRecord> e : service.pendingRequests.entrySet()) {
            DataRequestRecord record = e.getValue();
            if (NetworkUtils.isSlowNetwork(elapsedMillis(record.requestStartTimestamp))) {
                slow = true;
                break;
            }
        }
        // Slowness is true if any pending request looks slow or the last finished one was slow;
        // neither stored field is updated here.
        if (!slow) {
            slow = service.slowNetwork;
        }

        boolean finalSlow = slow;
        NetworkQuality finalQuality = quality;
        service.reportNetworkState(finalQuality, finalSlow);
    }
}
