// Stand-in for Firebase Performance's FirebasePerformance (not served): makes traces and HTTP
// metrics that are recorded on the device only.
package com.google.firebase.perf;

import com.google.firebase.perf.internal.GaugeManager;
import com.google.firebase.perf.internal.PerfSession;
import com.google.firebase.perf.metrics.HttpMetric;
import com.google.firebase.perf.metrics.Trace;
import com.google.firebase.perf.transport.TransportManager;
import com.google.firebase.perf.util.Clock;

import java.net.URL;

public class FirebasePerformance {

    private static final FirebasePerformance INSTANCE = new FirebasePerformance();

    /**
     * Returns one instance made when the class loads, unlike Firebase, which gets it from the
     * default FirebaseApp.
     */
    public static FirebasePerformance getInstance() {
        return INSTANCE;
    }

    public Trace newTrace(String traceName) {
        return new Trace(traceName, TransportManager.getInstance(), new Clock(), PerfSession.create(),
                GaugeManager.getInstance());
    }

    public HttpMetric newHttpMetric(String url, String httpMethod) {
        return new HttpMetric(url, httpMethod, TransportManager.getInstance(), new Clock());
    }

    public HttpMetric newHttpMetric(URL url, String httpMethod) {
        return newHttpMetric(url.toString(), httpMethod);
    }
}
