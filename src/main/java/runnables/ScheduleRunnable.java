/*
 * Schedules one event for upload. The runnable looks up the event's backend by name in the
 * scheduler's guard, lets that backend decorate the event, and passes the decorated event, wrapped
 * in a TaskAdapter, to the uploader's runCriticalSection. Each outcome is logged through
 * DefaultScheduler.LOG and passed to the callback.
 */
package runnables;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.backends.TransportBackend;

import transport.DefaultScheduler;
import transport.TaskAdapter;

/**
 * Stores one event for its backend and schedules its upload, then reports to the callback: null
 * on success, the failure otherwise.
 */
public final class ScheduleRunnable implements Runnable {
    public final DefaultScheduler scheduler;
    public final TransportContext context;
    public final TransportScheduleCallback callback;
    public final EventInternal event;

    public ScheduleRunnable(DefaultScheduler scheduler, TransportContext context, TransportScheduleCallback callback, EventInternal event) {
        this.scheduler = scheduler;
        this.context = context;
        this.callback = callback;
        this.event = event;
    }

    @Override
    public void run() {
        try {
            // The lookup key is the context's backend name; a name with no registered backend
            // comes back as null.
            TransportBackend backend = scheduler.guard.get(context.getBackendName());
            if (backend == null) {
                String message = String.format("Transport backend '%s' is not registered", context.getBackendName());
                DefaultScheduler.LOG.warning(message);
                // The caller gets an IllegalArgumentException with the same text as the log, and
                // the return skips decorating and storing.
                callback.onSchedule(new IllegalArgumentException(message));
                return;
            }
            EventInternal decorated = backend.decorate(event);
            // The event is decorated before it is stored, so the task holds the decorated event.
            scheduler.uploader.runCriticalSection(new TaskAdapter(scheduler, context, decorated));
            callback.onSchedule(null);
        } catch (Exception e) {
            // An Exception thrown by the lookup, decorate, the critical section or the success
            // callback itself ends here and is passed to the callback.
            DefaultScheduler.LOG.warning("Error scheduling event " + e.getMessage());
            callback.onSchedule(e);
        }
    }
}
