/*
 * Runs log file rotation as periodic WorkManager work. enqueue registers one unique periodic
 * request, replacing any earlier one. WorkManager then creates the worker and calls doWork, which
 * runs the rotation use case and maps its outcome to a work result. Every known outcome counts as
 * success, so a run fails only when the use case throws. cancel removes the same unique work by
 * name.
 */
package com.torrotra.modules.logging.log.rotation.worker

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.torrotra.modules.domain.RotateLogFilesResult
import com.torrotra.modules.logging.Log
import com.torrotra.modules.usecase.RotateLogFilesUseCase
import java.util.concurrent.TimeUnit

/**
 * Unique work name shared by enqueue and cancel; both must use it to refer to the same job.
 */
private const val TAG_CLASS_NAME = "ROTATE_LOG_FILES"
/**
 * Used both as repeat interval and as flex interval, so the flex window spans the whole period and
 * a run may start anywhere within each 15-minute period.
 */
private const val ROTATE_MIN_PERIOD_MINUTES = 15L
/**
 * Linear backoff step: with LINEAR, the delay before a retried attempt grows by this amount per
 * attempt, for example 1, 2 and 3 minutes.
 */
private const val ROTATE_MIN_PERIOD_MINUTES_ON_FAILURE = 1L

/**
 * The RotateLogFilesWorker class is a CoroutineWorker that handles the rotation of log files.
 * It is responsible for executing the rotation of log files when necessary.
 *
 * @param context The application context.
 * @param workerParams The parameters for the worker.
 * @param rotateLogFilesUseCase The use case to be executed for the log file rotation.
 */
class RotateLogFilesWorker internal constructor(
    context: Context,
    workerParams: WorkerParameters,
    private val rotateLogFilesUseCase: RotateLogFilesUseCase,
) : CoroutineWorker(context, workerParams) {
    override suspend fun doWork(): Result =
        try {
            toResult(rotateLogFilesUseCase())
        } catch (e: Exception) {
            Log.e(e, "Error while rotating log files.")
            // The error is logged first and then rethrown, and WorkManager counts the exception as
            // a failed run.
            throw e
        }

    companion object {
        internal fun cancel(workManager: WorkManager) = workManager.cancelUniqueWork(TAG_CLASS_NAME)

        /**
         * Finished results are kept for at least 16 minutes, one more than the period, so the last
         * run's outcome is still available when the next run is due.
         */
        internal fun enqueue(workManager: WorkManager) =
            workManager
                .enqueueUniquePeriodicWork(
                    TAG_CLASS_NAME,
                    ExistingPeriodicWorkPolicy.REPLACE,
                    PeriodicWorkRequestBuilder<RotateLogFilesWorker>(
                        repeatInterval = ROTATE_MIN_PERIOD_MINUTES,
                        repeatIntervalTimeUnit = TimeUnit.MINUTES,
                        flexTimeInterval = ROTATE_MIN_PERIOD_MINUTES,
                        flexTimeIntervalUnit = TimeUnit.MINUTES,
                    )
                        .setBackoffCriteria(
                            BackoffPolicy.LINEAR,
                            ROTATE_MIN_PERIOD_MINUTES_ON_FAILURE,
                            TimeUnit.MINUTES,
                        )
                        .keepResultsForAtLeast(
                            ROTATE_MIN_PERIOD_MINUTES + 1,
                            TimeUnit.MINUTES,
                        )
                        .build(),
                )

        /**
         * A missing log file path is not treated as an error; like the other outcomes, it ends the
         * run as a success.
         */
        private fun toResult(result: RotateLogFilesResult) =
            when (result) {
                RotateLogFilesResult.LOG_FILE_PATH_NO_SET -> Result.success()
                RotateLogFilesResult.LOG_FILES_ROTATED -> Result.success()
                RotateLogFilesResult.NO_LOG_FILES_ROTATION_NEEDED -> Result.success()
            }
    }
}
