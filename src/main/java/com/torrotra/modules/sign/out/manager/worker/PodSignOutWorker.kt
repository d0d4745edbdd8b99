/*
 * Runs one deferred sign-out call as a WorkManager job on the IO dispatcher. buildRequest stores
 * three strings in the request's input data under the same keys doWork later reads. doWork
 * decrypts them with the key held under the named secure-key alias and passes all three to
 * PodSignOutUseCase. The request waits for the network constraint defined in the base class, and
 * only an IOException from the call becomes a retry with linear backoff.
 */
package com.torrotra.modules.sign.out.manager.worker

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkRequest
import androidx.work.WorkerParameters
import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.logging.Log
import com.torrotra.modules.shared.preferences.encrypted.SharedPreferencesEncrypted
import com.torrotra.modules.usecase.PodSignOutUseCase
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withContext

internal class PodSignOutWorker(
    context: Context,
    workerParameters: WorkerParameters,
    private val podSignOutUseCase: PodSignOutUseCase
) : BaseSignOutWorker(context, workerParameters) {
    override suspend fun doWork(): Result = withContext(Dispatchers.io) {
        // Each value comes from the base class helper and may be null, and the destructured Triple
        // keeps them in base URL, session key, then token order.
        val (podBaseUrl, podSessionKey, podAntiCsrfToken) = SharedPreferencesEncrypted
            .useSecureKey("SIGN_OUT_WORK_MANAGER_DATA_ENCRYPTION_KEY") { key ->
                Triple(
                    getDecryptedStringSafely("POD_BASE_URL", key),
                    getDecryptedStringSafely("POD_SESSION_KEY", key),
                    getDecryptedStringSafely("POD_ANTI_CSRF_TOKEN", key)
                )
            }

        try {
            // If any of the three values is null, the use case is skipped and the work still
            // reports success, so it is not retried.
            podBaseUrl?.let {
                podSessionKey?.let {
                    podAntiCsrfToken?.let {
                        podSignOutUseCase.invoke(
                            podBaseUrl,
                            podSessionKey,
                            podAntiCsrfToken
                        )
                    }
                }
            }
            Result.success()
        } catch (ex: IOException) {
            Log.e(ex, "Error while pod sign out")
            // Retry instead of rethrowing so the work is not stopped
            Result.retry()
        }
    }

    companion object {
        internal fun buildRequest(
            encryptedPodBaseUrl: String,
            encryptedPodSessionKey: String,
            encryptedPodAntiCsrfToken: String
        ): OneTimeWorkRequest {
            // These input keys must match exactly the strings doWork decrypts.
            return OneTimeWorkRequestBuilder<PodSignOutWorker>()
                .setConstraints(NETWORK_CONNECTED_CONSTRAINTS)
                .setInputData(
                    Data.Builder()
                        .putString("POD_BASE_URL", encryptedPodBaseUrl)
                        .putString("POD_SESSION_KEY", encryptedPodSessionKey)
                        .putString("POD_ANTI_CSRF_TOKEN", encryptedPodAntiCsrfToken)
                        .build()
                )
                .setBackoffCriteria(
                    BackoffPolicy.LINEAR,
                    WorkRequest.DEFAULT_BACKOFF_DELAY_MILLIS,
                    TimeUnit.MILLISECONDS
                )
                .build()
        }
    }
}
