/*
 * Migration step that deletes the incoming-call notification channel; channels exist only from API
 * 26, so older devices skip it.
 */
package com.torrotra.modules.migration.standard.migrations

import android.app.NotificationManager
import android.os.Build

import com.torrotra.modules.migration.SingleMigration

class V_62_0_0_2478(val notificationManager: NotificationManager): SingleMigration {
    override suspend operator fun invoke() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.deleteNotificationChannel("com.torrotra.android.rtc.incoming.call")
        }
    }
}
