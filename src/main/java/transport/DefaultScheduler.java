/*
 * Scheduling is asynchronous: schedule returns at once after handing a ScheduleRunnable to the
 * executor. That runnable receives this scheduler, so it reaches the five collaborators through
 * the public fields.
 */
package transport;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import com.google.android.datatransport.TransportScheduleCallback;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

import com.google.android.datatransport.runtime.backends.BackendRegistry;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.TransportRuntime;

import runnables.ScheduleRunnable;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public class DefaultScheduler implements Scheduler {
  /**
   * The logger is named after TransportRuntime rather than after this class.
   */
  public static final Logger LOG = Logger.getLogger(TransportRuntime.class.getName());
  public final Executor executor;
  /**
   * Despite its name this field holds the BackendRegistry, and uploader holds the
   * SynchronizationGuard.
   */
  public final BackendRegistry guard;
  public final WorkScheduler runner;
  public final EventStore eventStore;
  public final SynchronizationGuard uploader;

  public DefaultScheduler(Executor executor, BackendRegistry guard, WorkScheduler runner, EventStore eventStore, SynchronizationGuard uploader) {
    this.executor = executor;
    this.guard = guard;
    this.runner = runner;
    this.eventStore = eventStore;
    this.uploader = uploader;
  }

  @Override
  public void schedule(final TransportContext context, final EventInternal event, final TransportScheduleCallback callback) {
    // The callback is not called here; it travels to the executor inside the runnable.
    executor.execute(new ScheduleRunnable(this, context, callback, event));
  }
}
