// Stand-in for Firebase Performance's PerfSession (not served): the session a trace is recorded in.
package com.google.firebase.perf.internal;

import java.util.UUID;

public class PerfSession {

    private final String sessionId;

    private PerfSession(String sessionId) {
        this.sessionId = sessionId;
    }

    public static PerfSession create() {
        return new PerfSession(UUID.randomUUID().toString().replace("-", ""));
    }

    public String sessionId() {
        return sessionId;
    }
}
