package transport;

import api.ScheduleCallback;

import events.Event;
import events.TransportContext;

public interface Scheduler {

  /**
   * Accepts an event for the given transport context and reports back through the callback.
   */
  void schedule(TransportContext context, Event event, ScheduleCallback callback);
}
