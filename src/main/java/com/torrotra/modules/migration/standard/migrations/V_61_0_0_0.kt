/*
 * Migration step that cancels WorkManager work under two tags; cancelling a tag with no matching
 * work does nothing, so repeating it is harmless.
 */
package com.torrotra.modules.migration.standard.migrations

import androidx.work.WorkManager

import com.torrotra.modules.migration.SingleMigration

class V_61_0_0_0 constructor(val workManager: WorkManager): SingleMigration {
    override suspend operator fun invoke() {
        // Repeats the worker tag clean up from 60.0.0.0
        workManager.cancelAllWorkByTag("FLUSH_LOGS")
        workManager.cancelAllWorkByTag("ROTATE_LOG_FILES")
    }
}
