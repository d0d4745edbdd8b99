/*
 * Critical section that applies a backend's answer to an uploaded batch of events. A transient
 * error records the batch as failed and reschedules with the attempt count raised by one. Any
 * other status records the batch as a success, stores the next allowed call time when the status
 * is OK, and schedules a new run if events remain.
 */
package app.tasks;

import com.google.android.datatransport.runtime.backends.BackendResponse;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.Objects;

public final class ResponseHandlerTask implements SynchronizationGuard.CriticalSection {
    public final Uploader helper;
    public final BackendResponse response;
    public final Iterable events;
    public final TransportContext transportContext;
    public final int attempt;

    public ResponseHandlerTask(Uploader uploader, BackendResponse backendResponse, Iterable iterable, TransportContext transportContext, int i10) {
        this.helper = uploader;
        this.response = backendResponse;
        this.events = iterable;
        this.transportContext = transportContext;
        this.attempt = i10;
    }

    @Override
    public final Object execute() {

        Uploader uploader = this.helper;
        BackendResponse backendResponse = this.response;
        Iterable iterable = this.events;
        TransportContext transportContext = this.transportContext;
        int i10 = this.attempt;

        Objects.requireNonNull(uploader);
        // Only TRANSIENT_ERROR leads to a retry: attempt 2 is scheduled as 3, and no success is
        // recorded for the batch.
        if (backendResponse.getStatus() == BackendResponse.Status.TRANSIENT_ERROR) {
            uploader.eventStore.recordFailure(iterable);
            uploader.scheduler.schedule(transportContext, i10 + 1);
            return null;
        }
        // Every status other than TRANSIENT_ERROR, including other errors, goes through
        // recordSuccess.
        uploader.eventStore.recordSuccess(iterable);
        if (backendResponse.getStatus() == BackendResponse.Status.OK) {
            com.google.android.datatransport.runtime.scheduling.persistence.EventStore producer = uploader.eventStore;
            long a11 = uploader.eventWriter.getTime();
            long b11 = backendResponse.getNextRequestWaitMillis();
            // The next call time is the clock reading plus the wait the backend asked for, so 1000
            // ms now plus a 500 ms wait gives 1500.
            producer.recordNextCallTime(transportContext, b11 + a11);
        }
        if (uploader.eventStore.hasPendingEventsFor(transportContext)) {
            // Remaining events start again at attempt 1 instead of continuing this batch's count.
            uploader.scheduler.schedule(transportContext, 1, true);
            return null;
        }
        return null;
    }
}
