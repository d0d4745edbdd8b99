// Stand-in for Firebase Performance's Clock (not served): wall-clock time in microseconds.
package com.google.firebase.perf.util;

public class Clock {

    public long getMicros() {
        return System.currentTimeMillis() * 1000L;
    }
}
