/*
 * Applies one start or end notice for a timed request, run on the monitor service's worker thread.
 * A start stamps the record with the current time and stores it in pendingRequests under its id.
 * An end measures time since that stored start, adds an analytic event to the service's batch and
 * sends the batch once it grows past ten with performance logging on, then rates the request,
 * reports it, saves it as the service's current state and removes the pending entry.
 */
package com.torrotra.android.networkperformance;

import com.torrotra.android.BaseApp;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.request.logging.CloudLoggingRequest;
import com.torrotra.android.utils.NetworkUtils;

import java.util.Date;
import java.util.UUID;

public final class RequestStateTask implements Runnable {
    static final int MODE_START = 0;
    static final int MODE_END = 1;

    public final int mode;
    public final NetworkMonitorService service;
    public final NetworkMonitorService.DataRequestRecord record;

    public RequestStateTask(NetworkMonitorService networkMonitorService, NetworkMonitorService.DataRequestRecord dataRequestRecord, int mode) {
        this.mode = mode;
        this.service = networkMonitorService;
        this.record = dataRequestRecord;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case MODE_START:
                NetworkMonitorService networkMonitorService = this.service;
                NetworkMonitorService.DataRequestRecord dataRequestRecord = this.record;
                dataRequestRecord.requestStartTimestamp = Long.valueOf(System.currentTimeMillis());
                // This record is the one later looked up by id when the end arrives; a null
                // requestId would be rejected by the ConcurrentHashMap.
                networkMonitorService.pendingRequests.put(dataRequestRecord.requestId, dataRequestRecord);
                return;
            // Every mode other than MODE_START lands here, not only MODE_END.
            default:
                NetworkMonitorService networkMonitorService2 = this.service;
                NetworkMonitorService.DataRequestRecord dataRequestRecord2 = this.record;
                long requestElapsed = networkMonitorService2.getRequestElapsed(dataRequestRecord2);
                // An elapsed of -1 (no stored start) or 0 (same millisecond) skips the event, but
                // the rating below still runs.
                if (requestElapsed > 0) {
                    AnalyticEvent analyticEvent = new AnalyticEvent();
                    analyticEvent.eventId = UUID.randomUUID().toString();
                    // The user id is looked up once and cached on the service for later events.
                    if (networkMonitorService2.userId == null) {
                        networkMonitorService2.userId = DataServer.instance().getUserId();
                    }
                    analyticEvent.userId = networkMonitorService2.userId;
                    analyticEvent.type = "NETWORK_REQUEST";
                    analyticEvent.severity = "INFO";
                    analyticEvent.duration = requestElapsed;
                    long currentTimeMillis = System.currentTimeMillis();
                    Date date = new Date(currentTimeMillis);
                    analyticEvent.timestamp = networkMonitorService2.timestampFormat.format(date);
                    analyticEvent.diagnosticsEventId = dataRequestRecord2.requestId;
                    analyticEvent.url = dataRequestRecord2.apiPath;
                    analyticEvent.principalVersion = BaseApp.getCoreComponentFactory().getAppVersionName();
                    analyticEvent.networkType = NetworkUtils.getNetworkType(BaseApp.getContext()).getName();
                    networkMonitorService2.analyticEvents.add(analyticEvent);
                    // More than ten means the batch goes out on the eleventh event; while
                    // performance logging is off, events keep accumulating.
                    if (networkMonitorService2.analyticEvents.size() > 10 && DataServer.instance().isLogPerformanceEnabled()) {
                        DataServer.instance().execute(new CloudLoggingRequest(networkMonitorService2.analyticEvents));
                        networkMonitorService2.analyticEvents.clear();
                    }
                }
                // Measured again because the entry is still present; without a stored start this
                // is -1 and is passed to the rating as is.
                long currentElapsed = networkMonitorService2.getRequestElapsed(dataRequestRecord2);
                NetworkQuality calculateNetworkQuality = NetworkUtils.calculateNetworkQuality(dataRequestRecord2.responseLength, currentElapsed);
                boolean isSlowNetwork = NetworkUtils.isSlowNetwork(currentElapsed);
                networkMonitorService2.reportNetworkState(calculateNetworkQuality, isSlowNetwork);
                networkMonitorService2.currentQuality = calculateNetworkQuality;
                networkMonitorService2.slowNetwork = isSlowNetwork;
                // Removal comes last so both elapsed lookups above still find the start time.
                networkMonitorService2.pendingRequests.remove(dataRequestRecord2.requestId);
                return;
        }
    }
}
