// Stand-in for Firebase Performance's TransportManager (not served): finished traces and network
// metrics go to the device log; nothing is sent anywhere.
package com.google.firebase.perf.transport;

import android.util.Log;

public class TransportManager {

    private static final TransportManager INSTANCE = new TransportManager();

    public static TransportManager getInstance() {
        return INSTANCE;
    }

    public void log(Object record) {
        Log.d("FirebasePerformance", "Logged " + record);
    }
}
