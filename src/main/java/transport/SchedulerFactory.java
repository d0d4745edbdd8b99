/*
 * A single injection provider whose kind picks the object that get builds: 0 gives a
 * JobInfoScheduler, 1 an EventDispatcher, and any other value a SqliteEventStore. The four stored
 * providers keep their slots for every kind but are read as different types per kind. The provider
 * passed in each position must therefore match what get casts it to. Each get call asks the
 * providers again and returns a new object.
 */
package transport;

import android.content.Context;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import java.util.concurrent.Executor;

import app.tasks.EventDispatcher;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import app.work.SchemaManager;
import app.work.SqliteEventStore;
import app.work.StoreConfig;

import com.google.android.datatransport.runtime.time.Clock;

import javax.inject.Provider;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class SchedulerFactory implements Provider {
  public final Provider<Context> contextProvider;
  public final Provider<EventStore> producerProvider;
  public final Provider<SchedulerConfig> configProvider;
  public final Provider<Clock> clockProvider;
  public final int kind;
  
  /**
   * Every branch stores the parameters in the same fields, so kind changes only the behaviour of
   * get; the parameter names do not match the fields they fill.
   */
  public SchedulerFactory(Provider alarmManagerProvider, Provider schedulerConfigProvider, Provider eventStoreProvider, Provider monotonicClockProvider, int kind) {
	  this.kind = kind;
	  switch (kind) {
	  case 1:
	    this.contextProvider = alarmManagerProvider;
	    this.producerProvider = schedulerConfigProvider;
	    this.configProvider = eventStoreProvider;
	    this.clockProvider = monotonicClockProvider;
	    break;
	  case 2:
	    this.contextProvider = alarmManagerProvider;
	    this.producerProvider = schedulerConfigProvider;
	    this.configProvider = eventStoreProvider;
	    this.clockProvider = monotonicClockProvider;
	    break;
	  default:
	    this.contextProvider = alarmManagerProvider;
	    this.producerProvider = schedulerConfigProvider;
	    this.configProvider = eventStoreProvider;
	    this.clockProvider = monotonicClockProvider;
	    break;
	  }
  }
  
  @Override
  public Object get() {
	switch (kind) {
	case 0:
	{
	    Context context = contextProvider.get();
	    EventStore producer = producerProvider.get();
	    SchedulerConfig config = configProvider.get();
	    Clock clock = clockProvider.get();
	    return (Object) new JobInfoScheduler(context, producer, config);
	}
	case 1:
	    // Kind 1 reads the four providers as Executor, EventStore, WorkScheduler and
	    // SynchronizationGuard; a provider of another type fails with a ClassCastException when
	    // get runs.
	    return (Object) new EventDispatcher((Executor) contextProvider.get(), producerProvider.get(), (WorkScheduler) configProvider.get(), 
	    		(SynchronizationGuard) clockProvider.get());
	default:
	{
	    // Any kind other than 0 or 1, such as 2, reads the providers in order as wall clock,
	    // monotonic clock, StoreConfig and SchemaManager.
	    Clock wallClock = (Clock) contextProvider.get();
	    Clock monotonicClock = (Clock) producerProvider.get();
	    Object config = configProvider.get();
	    Object schema = clockProvider.get();
	    return (Object) new SqliteEventStore(wallClock, monotonicClock, (StoreConfig) config, (SchemaManager) schema);
	}
	}
  }
}
