package app.tasks;

import android.content.Context;

import com.google.android.datatransport.runtime.backends.BackendResponse;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import c.Logger2;

import q1.BackendRegistry;
import q1.Backend;
import q1.BackendRequest;

import p1.EventBatch;

import app.work.PersistedEvent;
import app.work.Producer;

import v1.Synchronizer;

import w1.EventWriter;

/**
 * Sends the stored events of one EventBatch to its backend. Loading the events and handling the
 * response both run through the Synchronizer.
 */
public class Uploader {

    public final Context context;
    public final BackendRegistry backendRegistry;
    public final Producer eventStore;
    public final Scheduler scheduler;
    public final Executor executor;
    public final Synchronizer synchronizer;
    public final EventWriter eventWriter;

    public Uploader(
            Context context,
            BackendRegistry backendRegistry,
            Producer eventStore,
            Scheduler scheduler,
            Executor executor,
            Synchronizer synchronizer,
            EventWriter eventWriter) {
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
    public void upload(final EventBatch eventBatch, int attemptNumber) {
        // May return null when no backend is registered under the batch's name. That case is
        // handled below.
        Backend backend = backendRegistry.get(eventBatch.getBackendName());
        // Runs the store lookup through the Synchronizer via ActionDispatcher kind 0.
        Iterable<PersistedEvent> persistedEvents =
                (Iterable<PersistedEvent>) synchronizer.execute(new ActionDispatcher(this, eventBatch));

        // An empty batch returns early. Nothing is sent, and no response task is scheduled.
        if (!persistedEvents.iterator().hasNext()) {
            return;
        }

        BackendResponse backendResponse;
        // Even without a backend, a response from BackendResponse.a() goes to the response handler
        // like a real send.
        if (backend == null) {
            Logger2.log(
                    "Uploader",
                    "Unknown backend for %s, deleting event batch for it...",
                    eventBatch);
            backendResponse = BackendResponse.a();
        } else {
            // Payloads keep the iteration order of the persisted events.
            ArrayList payloads = new ArrayList<>();
            for (PersistedEvent record : persistedEvents) {
                payloads.add(record.getPayload());
            }

            byte[] extras = eventBatch.getExtras();
            backendResponse = backend.send(new BackendRequest(payloads, extras, null));
        }

        // persistedEvents is iterated for the empty check, for the payload loop, and again by the
        // handler. The Iterable returned by the store must therefore allow repeated iteration.
        synchronizer.execute(new ResponseHandlerTask(this, backendResponse, persistedEvents, eventBatch, attemptNumber));
    }
}
