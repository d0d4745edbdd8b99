package com.torrotra.modules.logging.log.rotation.worker

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.torrotra.modules.domain.FlushLogsResult
import com.torrotra.modules.logging.Log
import com.torrotra.modules.usecase.FlushLogsUseCase
import java.util.concurrent.TimeUnit

private const val TAG_CLASS_NAME = "FLUSH_LOGS"
private const val FLUSH_LOGS_MIN_INTERVAL_SECONDS = 30L

/**
 * FlushLogsWorker is a CoroutineWorker that is responsible for flushing the logs.
 *
 * After a run that does not ask for a retry, the work is enqueued again with an initial delay.
 *
 * @constructor Create a new instance of [FlushLogsWorker].
 *
 * @param context The application context.
 * @param workerParams The parameters for the worker.
 * @param workManager A provider for the WorkManager instance.
 * @param flushLogsUseCase The use case for flushing the logs.
 */
class FlushLogsWorker(
    context: Context,
    workerParams: WorkerParameters,
    private val workManager: () -> WorkManager,
    private val flushLogsUseCase: FlushLogsUseCase,
) : CoroutineWorker(context, workerParams) {
    override suspend fun doWork(): Result =
        try {
            toResult(flushLogsUseCase()).also {
                // On a retry, WorkManager reruns this same request after backoff. Enqueuing here
                // would replace that pending retry, so only non-retry runs chain the next flush.
                if (it != Result.retry()) {
                    // The routine run waits 30 s, so flushes repeat about every 30 s while they
                    // succeed.
                    enqueue(workManager(), onRoutine = true)
                }
            }
        } catch (e: Exception) {
            // Returning retry here skips the chained enqueue above. With linear backoff the waits
            // grow 30 s, 60 s, 90 s, and so on.
            Log.e(e, "Error while flushing logs.")
            // Retry instead of rethrowing, so the work keeps going
            Result.retry()
        }

    companion object {
        internal fun cancel(workManager: WorkManager) = workManager.cancelUniqueWork(TAG_CLASS_NAME)

        /**
         * REPLACE keeps a single flush chain: a new enqueue drops any run that is pending or
         * delayed.
         */
        internal fun enqueue(
            workManager: WorkManager,
            onRoutine: Boolean = false,
        ) = workManager
            .enqueueUniqueWork(
                TAG_CLASS_NAME,
                ExistingWorkPolicy.REPLACE,
                OneTimeWorkRequestBuilder<FlushLogsWorker>()
                    .apply {
                        // The first call from scheduling runs at once; only chained runs are
                        // delayed.
                        if (onRoutine) {
                            setInitialDelay(
                                FLUSH_LOGS_MIN_INTERVAL_SECONDS,
                                TimeUnit.SECONDS,
                            )
                        }
                    }
                    .setBackoffCriteria(
                        BackoffPolicy.LINEAR,
                        FLUSH_LOGS_MIN_INTERVAL_SECONDS,
                        TimeUnit.SECONDS,
                    ).build(),
            )

        private fun toResult(result: FlushLogsResult) =
            when (result) {
                // A missing output stream is retried with backoff rather than chained.
                FlushLogsResult.LOG_FILE_NULL_OUTPUT_STREAM -> Result.retry()
                FlushLogsResult.LOGS_FLUSHED -> Result.success()
            }
    }
}
