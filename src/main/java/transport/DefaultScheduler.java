package transport;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import api.ScheduleCallback;

import app.tasks.WorkScheduler;
import app.work.Producer;

import backend.BackendRegistry;

import events.Event;
import events.TransportContext;
import events.TransportRuntime;

import runnables.ScheduleRunnable;

import sync.SyncGuard;

/**
 * Hands scheduling to the executor instead of doing the work in the caller.
 */
public class DefaultScheduler implements Scheduler {
  public static final Logger LOG = Logger.getLogger(TransportRuntime.class.getName());
  public final Executor executor;
  public final BackendRegistry guard;
  public final WorkScheduler runner;
  public final Producer eventStore;
  public final SyncGuard uploader;

  public DefaultScheduler(Executor executor, BackendRegistry guard, WorkScheduler runner, Producer eventStore, SyncGuard uploader) {
    this.executor = executor;
    this.guard = guard;
    this.runner = runner;
    this.eventStore = eventStore;
    this.uploader = uploader;
  }

  @Override
  public void schedule(final TransportContext context, final Event event, final ScheduleCallback callback) {
    // The work is run by the executor, so it may not have finished when schedule returns.
    executor.execute(new ScheduleRunnable(this, context, callback, event));
  }
}
