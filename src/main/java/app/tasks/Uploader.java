/*
 * Sends the stored events of one transport context to the backend registered under its name, then
 * passes the outcome to a response handler. upload reads the batch in one critical section of the
 * SynchronizationGuard and builds and sends the BackendRequest outside it. It then runs
 * ResponseHandlerTask in a second critical section with the events, the context and the attempt
 * number. The constructor only stores its collaborators, and ActionDispatcher reads eventStore
 * through its public field.
 */
package app.tasks;

import android.content.Context;

import com.google.android.datatransport.runtime.backends.BackendResponse;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import com.google.android.datatransport.runtime.logging.Logging;

import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.backends.TransportBackend;
import com.google.android.datatransport.runtime.backends.BackendRequest;

import com.google.android.datatransport.runtime.TransportContext;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import com.google.android.datatransport.runtime.time.Clock;

public class Uploader {

    public final Context context;
    public final BackendRegistry backendRegistry;
    public final EventStore eventStore;
    public final WorkScheduler scheduler;
    public final Executor executor;
    public final SynchronizationGuard synchronizer;
    public final Clock eventWriter;

    public Uploader(
            Context context,
            BackendRegistry backendRegistry,
            EventStore eventStore,
            WorkScheduler scheduler,
            Executor executor,
            SynchronizationGuard synchronizer,
            Clock eventWriter) {
        this.context = context;
        this.backendRegistry = backendRegistry;
        this.eventStore = eventStore;
        this.scheduler = scheduler;
        this.executor = executor;
        this.synchronizer = synchronizer;
        this.eventWriter = eventWriter;
    }

    /**
     * Uploads all events of an event batch to its backend and hands the response on to be handled.
     *
     * @param eventBatch The EventBatch to send.
     * @param attemptNumber Passed on with the response.
     */
    public void upload(final TransportContext eventBatch, int attemptNumber) {
        // The backend is looked up before loading, but a null result is only acted on once the
        // batch turns out to be non-empty.
        TransportBackend backend = backendRegistry.get(eventBatch.getBackendName());
        Iterable<PersistedEvent> persistedEvents =
                (Iterable<PersistedEvent>) synchronizer.runCriticalSection(new ActionDispatcher(this, eventBatch));

        // An empty batch ends the upload without sending anything and without running the response
        // handler.
        if (!persistedEvents.iterator().hasNext()) {
            return;
        }

        BackendResponse backendResponse;
        // Even without a backend, a response from BackendResponse.fatalError() goes to the response handler
        // like a real send.
        if (backend == null) {
            Logging.d(
                    "Uploader",
                    "Unknown backend for %s, deleting event batch for it...",
                    eventBatch);
            backendResponse = BackendResponse.fatalError();
        } else {
            // Only each event's payload goes into the request; the PersistedEvent wrappers are
            // kept for the response handler.
            ArrayList payloads = new ArrayList<>();
            for (PersistedEvent record : persistedEvents) {
                payloads.add(record.getEvent());
            }

            byte[] extras = eventBatch.getExtras();
            // The request carries the context's extras alongside the collected payloads.
            backendResponse = backend.send(BackendRequest.builder().setEvents(payloads).setExtras(extras).build());
        }

        // Handling gets its own critical section, separate from the load, so the guard is not held
        // while the backend send runs.
        synchronizer.runCriticalSection(new ResponseHandlerTask(this, backendResponse, persistedEvents, eventBatch, attemptNumber));
    }
}
