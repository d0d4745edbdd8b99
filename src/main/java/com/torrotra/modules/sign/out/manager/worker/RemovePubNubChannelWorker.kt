/*
 * Runs a sign-out background job that reads five encrypted values from its input, decrypts them
 * with one stored key and passes them to a channel-removal use case. buildRequest packs the
 * already-encrypted strings under the same keys that doWork later reads, so the key strings must
 * match in both places. The job reports success when the call finishes or when any value is
 * missing, and asks for a retry on an IOException.
 */
package com.torrotra.modules.sign.out.manager.worker

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.logging.Log
import com.torrotra.modules.shared.preferences.encrypted.SharedPreferencesEncrypted
import com.torrotra.modules.usecase.RemovePubNubChannelUseCase
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withContext

class RemovePubNubChannelWorker(
        context: Context,
        workerParameters: WorkerParameters,
        private val removePubNubChannelUseCase: RemovePubNubChannelUseCase) : BaseSignOutWorker(context, workerParameters) {

    override suspend fun doWork() = withContext(Dispatchers.io) {
        // All five values are decrypted inside a single key callback. Destructuring takes them by
        // position, so the order of arguments must match the order of names on the left.
        val (podBaseUrl, podSessionKey, podAntiCsrfToken, realTimeNotificationDeviceId, firebaseCloudMessagingToken) = SharedPreferencesEncrypted.useSecureKey("SIGN_OUT_WORK_MANAGER_DATA_ENCRYPTION_KEY") { key ->
            Quintuple(
                    getDecryptedStringSafely("POD_BASE_URL", key),
                    getDecryptedStringSafely("POD_SESSION_KEY", key),
                    getDecryptedStringSafely("POD_ANTI_CSRF_TOKEN", key),
                    getDecryptedStringSafely("REAL_TIME_NOTIFICATION_DEVICE_ID", key),
                    getDecryptedStringSafely("FIREBASE_CLOUD_MESSAGING_TOKEN", key))
        }
        try {
            // If any value is null, the removal call is skipped and the work still reports
            // success, so it will not be retried.
            if (podBaseUrl != null && podSessionKey != null && podAntiCsrfToken != null && realTimeNotificationDeviceId != null && firebaseCloudMessagingToken != null) {
                removePubNubChannelUseCase(podBaseUrl, podSessionKey, podAntiCsrfToken, realTimeNotificationDeviceId, firebaseCloudMessagingToken)
            }
            Result.success()
        } catch (exception: IOException) {
            Log.e(exception, "Error while removing PubNub channel")
            // Do not rethrow, otherwise this work would stop
            Result.retry()
        }
    }

    companion object {

        fun buildRequest(
            encryptedPodBaseUrl: String,
            encryptedPodSessionKey: String,
            encryptedPodAntiCsrfToken: String,
            encryptedRealTimeNotificationDeviceId: String,
            encryptedFirebaseCloudMessagingToken: String
        ): OneTimeWorkRequest {
            // Each key here must equal the key that doWork passes to getDecryptedStringSafely.
            val data = Data.Builder()
                    .putString("POD_BASE_URL", encryptedPodBaseUrl)
                    .putString("POD_SESSION_KEY", encryptedPodSessionKey)
                    .putString("POD_ANTI_CSRF_TOKEN", encryptedPodAntiCsrfToken)
                    .putString("REAL_TIME_NOTIFICATION_DEVICE_ID", encryptedRealTimeNotificationDeviceId)
                    .putString("FIREBASE_CLOUD_MESSAGING_TOKEN", encryptedFirebaseCloudMessagingToken)
                    .build()

            return OneTimeWorkRequestBuilder<RemovePubNubChannelWorker>()
                    .setConstraints(NETWORK_CONNECTED_CONSTRAINTS)
                    .setInputData(data)
                    .setBackoffCriteria(BackoffPolicy.LINEAR, 30000L, TimeUnit.MILLISECONDS)
                    .build()
        }

    }

}
