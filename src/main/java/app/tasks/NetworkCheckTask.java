/*
 * Makes one upload attempt for a transport context. It first runs a Dispatcher built on the event
 * store inside the synchronization guard, then checks the active connection. With a connection it
 * uploads now; without one it reschedules through ActionHandler. A SynchronizationException also
 * reschedules, and the completion runnable is called from finally whatever the outcome.
 */
package app.tasks;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import app.dispatch.Dispatcher;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.Objects;

public final class NetworkCheckTask implements Runnable {
    public final Uploader helper;
    public final TransportContext transportContext;
    public final int attempt;
    public final Runnable completion;

    public NetworkCheckTask(Uploader uploader, TransportContext transportContext, int i10, Runnable runnable) {
        this.helper = uploader;
        this.transportContext = transportContext;
        this.attempt = i10;
        this.completion = runnable;
    }

    @Override
    public final void run() {
        Uploader uploader = this.helper;
        TransportContext transportContext = this.transportContext;
        int i10 = this.attempt;
        Runnable runnable = this.completion;
        Objects.requireNonNull(uploader);
        try {
            SynchronizationGuard taskRunner = uploader.synchronizer;
            EventStore producer = uploader.eventStore;
            Objects.requireNonNull(producer);
            // A SynchronizationException here skips both the connection check and the upload and
            // goes straight to the catch.
            taskRunner.runCriticalSection(new Dispatcher(producer));
            boolean z10 = false;
            // A null network info (no default network) and a network that is not connected both
            // leave z10 false.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) uploader.context.getSystemService("connectivity")).getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                z10 = true;
            }
            if (!z10) {
                // Without a connection nothing is uploaded, and attempt 1 is rescheduled as 2.
                uploader.synchronizer.runCriticalSection(new ActionHandler(uploader, transportContext, i10));
            } else {
                uploader.upload(transportContext, i10);
            }
        } catch (SynchronizationException unused) {
            uploader.scheduler.schedule(transportContext, i10 + 1);
        } finally {
            runnable.run();
        }
    }
}
