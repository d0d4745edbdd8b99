// Stand-in for Firebase Crashlytics' CrashlyticsReportPersistence (not served): the report files of
// each session in one folder, named after the session.
package com.google.firebase.crashlytics.internal.persistence;

import java.io.File;

public class CrashlyticsReportPersistence {

    private final File reportsDirectory;

    public CrashlyticsReportPersistence(File reportsDirectory) {
        this.reportsDirectory = reportsDirectory;
    }

    public void deleteFinalizedReport(String sessionId) {
        File[] files = reportsDirectory.listFiles((dir, name) -> name.startsWith(sessionId));
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
