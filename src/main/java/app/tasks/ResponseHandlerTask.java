package app.tasks;

import com.google.android.datatransport.runtime.backends.BackendResponse;

import app.exec.TaskRunner;
import app.model.TransportContext;

import java.util.Objects;

public final class ResponseHandlerTask implements TaskRunner.Task {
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
        // A transient error marks the events failed and retries with attempt + 1, skipping success
        // handling.
        if (backendResponse.c() == BackendResponse.Status.TRANSIENT_ERROR) {
            uploader.eventStore.recordFailure(iterable);
            uploader.scheduler.schedule(transportContext, i10 + 1);
            return null;
        }
        // Every other status, not only OK, marks the events done, so they are not retried.
        uploader.eventStore.recordSuccess(iterable);
        if (backendResponse.c() == BackendResponse.Status.OK) {
            app.work.Producer producer = uploader.eventStore;
            long a11 = uploader.eventWriter.getTime();
            long b11 = backendResponse.b();
            // The next call time is getTime() plus b(); for example, 1000 + 500 gives 1500.
            producer.recordNextCallTime(transportContext, b11 + a11);
        }
        // Remaining events get a fresh schedule with attempt 1, not the current count plus one.
        if (uploader.eventStore.hasPendingEventsFor(transportContext)) {
            uploader.scheduler.schedule(transportContext, 1, true);
            return null;
        }
        return null;
    }
}
