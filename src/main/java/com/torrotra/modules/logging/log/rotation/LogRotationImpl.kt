/*
 * Starts and stops both log jobs through WorkManager: periodic file rotation and the flush job.
 * Each is stored under its own unique work name, so the two can be cancelled separately.
 */
package com.torrotra.modules.logging.log.rotation

import androidx.work.WorkManager
import com.torrotra.modules.logging.log.rotation.worker.FlushLogsWorker
import com.torrotra.modules.logging.log.rotation.worker.RotateLogFilesWorker

class LogRotationImpl internal constructor(
    private val workManager: WorkManager,
): LogRotation {
    /**
     * Both enqueues use a REPLACE policy, so calling this again replaces pending work rather than
     * adding a second copy of either job.
     */
    override fun scheduleLogRotation() {
        RotateLogFilesWorker.enqueue(workManager)
        FlushLogsWorker.enqueue(workManager)
    }

    override fun cancelLogRotation() {
        RotateLogFilesWorker.cancel(workManager)
        FlushLogsWorker.cancel(workManager)
    }
}
