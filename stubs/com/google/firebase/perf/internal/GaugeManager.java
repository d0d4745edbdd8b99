// Stand-in for Firebase Performance's GaugeManager (not served): the stand-in samples no CPU or
// memory gauges, so it only stands where the traces expect it.
package com.google.firebase.perf.internal;

public class GaugeManager {

    private static final GaugeManager INSTANCE = new GaugeManager();

    public static GaugeManager getInstance() {
        return INSTANCE;
    }
}
