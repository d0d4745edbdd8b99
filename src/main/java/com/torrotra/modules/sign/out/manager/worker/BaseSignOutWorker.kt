/*
 * Base for sign-out workers, which read encrypted string parameters from their input data. The
 * companion builds one-time requests that carry those parameters, require a connected network,
 * start one second after enqueueing and retry with linear backoff.
 */
package com.torrotra.modules.sign.out.manager.worker

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import com.torrotra.modules.bombe.Bombe
import com.torrotra.modules.logging.Log
import java.util.concurrent.TimeUnit

abstract class BaseSignOutWorker(
    context: Context,
    private val workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters) {

    /**
     * Returns null with a warning when the key is absent or decryption yields null. A failed
     * decryption logs both warnings, because its null flows into the outer apply as well.
     */
    suspend fun getDecryptedStringSafely(key: String, secretKey: ByteArray): String? =
        workerParameters.inputData.getString(key)?.let {
            Bombe.decryptSafely(it, secretKey).apply {
                if (this == null) {
                    Log.w("Unable to decrypt parameter $key")
                }
            }
        }.apply {
            if (this == null) {
                Log.w("Missing parameter $key")
            }
        }

    companion object {

        /**
         * Built once and shared by every request from buildRequest.
         */
        internal val NETWORK_CONNECTED_CONSTRAINTS: Constraints by lazy {
            Constraints.Builder().apply {
                setRequiredNetworkType(NetworkType.CONNECTED)
            }.build()
        }

        /**
         * Builds a [OneTimeWorkRequest] request to trigger a worker of type [T]
         *
         * @param dataBuilderApplier: Lambda to add parameters to the request if needed
         */
        internal inline fun <reified T : ListenableWorker> buildRequest(
            crossinline dataBuilderApplier: Data.Builder.() -> Data.Builder =
                { this }
        ): OneTimeWorkRequest {
            val oneTimeWorkRequestBuilder = OneTimeWorkRequestBuilder<T>()

            oneTimeWorkRequestBuilder.apply {
                // With linear backoff, retries wait 30 s, then 60 s, then 90 s, and so on.
                setBackoffCriteria(BackoffPolicy.LINEAR, 30L, TimeUnit.SECONDS)
                setConstraints(NETWORK_CONNECTED_CONSTRAINTS)
                setInitialDelay(1, TimeUnit.SECONDS)
                setInputData(
                    Data.Builder().apply {
                        // The builder the applier returns is ignored, so only its changes to this
                        // Data.Builder reach the input. The default lambda therefore yields empty
                        // input data.
                        this.dataBuilderApplier()
                    }.build()
                )
            }

            return oneTimeWorkRequestBuilder.build()
        }
    }

}
