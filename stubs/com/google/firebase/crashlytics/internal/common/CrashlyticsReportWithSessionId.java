// Stand-in for Firebase Crashlytics' CrashlyticsReportWithSessionId (not served): a finished report
// and the session it belongs to.
package com.google.firebase.crashlytics.internal.common;

public class CrashlyticsReportWithSessionId {

    private final String sessionId;

    public CrashlyticsReportWithSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }
}
