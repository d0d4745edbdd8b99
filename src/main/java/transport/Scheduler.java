/*
 * Single entry point for handing an event and its transport context to be scheduled, with a
 * callback for the outcome.
 */
package transport;

import com.google.android.datatransport.TransportScheduleCallback;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

public interface Scheduler {

  void schedule(TransportContext context, EventInternal event, TransportScheduleCallback callback);
}
