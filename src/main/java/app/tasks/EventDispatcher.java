package app.tasks;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.concurrent.Executor;

/**
 * Holds what is needed to schedule work again for every transport context that has stored events:
 * the store to read them from and the scheduler (sink) to hand them to.
 */
public final class EventDispatcher {
    public final Executor executor;
    public final EventStore eventStore;
    public final WorkScheduler sink;
    public final SynchronizationGuard guard;

    public EventDispatcher(Executor executor, EventStore eventStore, WorkScheduler sink, SynchronizationGuard guard) {
        this.executor = executor;
        this.eventStore = eventStore;
        this.sink = sink;
        this.guard = guard;
    }
}
