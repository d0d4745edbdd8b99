/*
 * Runs as a WorkManager job that suspends until the injected Lifecycle reaches ON_RESUME, then
 * reports success. doWork registers a one-shot observer on the main dispatcher, and that
 * observer's callback resumes the suspended coroutine. buildRequest makes the one-time request
 * used to enqueue it.
 */
package com.torrotra.modules.sign.out.manager.worker

import android.content.Context
import androidx.annotation.MainThread
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.work.BackoffPolicy
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Worker that is use to await for Lifecycle.Event.ON_RESUME to trigger
 */
internal class AwaitResumeWorker(
    context: Context,
    workerParameters: WorkerParameters,
    private val lifecycle: Lifecycle
) : CoroutineWorker(
    context,
    workerParameters
) {

    override suspend fun doWork(): Result = coroutineScope {
        suspendCoroutine<Unit> { continuation ->
            launch(Dispatchers.main) {
                // Lifecycle observers must be added on the main thread, hence the launch on
                // Dispatchers.main.
                lifecycle.addObserver(object : LifecycleObserver {

                    @Suppress("unused")
                    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                    @MainThread
                    fun onResume() {
                        // Once resumed, we remove the listener to not be call anymore
                        lifecycle.removeObserver(this)
                        // Removing the observer first means this runs once, which matters because
                        // resuming the continuation twice throws IllegalStateException.
                        continuation.resume(Unit)
                    }
                })
            }
        }

        Result.success()
    }

    companion object {

        /**
         * Builds the [OneTimeWorkRequest] request to trigger this worker
         */
        internal fun buildRequest(): OneTimeWorkRequest =
            OneTimeWorkRequest.Builder(AwaitResumeWorker::class.java).apply {
                // Linear backoff from 30 seconds, though doWork itself only returns success.
                setBackoffCriteria(BackoffPolicy.LINEAR, 30, TimeUnit.SECONDS)
            }.build()

    }

}
