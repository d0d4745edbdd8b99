// Stand-in for the Intune MAM SDK's MAMNotificationManagement (not served): posts through the
// platform's NotificationManager.
package com.microsoft.intune.mam.client.app;

import android.app.Notification;
import android.app.NotificationManager;

public final class MAMNotificationManagement {

    private MAMNotificationManagement() {
    }

    public static void notify(NotificationManager manager, int id, Notification notification) {
        manager.notify(id, notification);
    }
}
