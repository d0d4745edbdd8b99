/*
 * Signs the user out of the key manager in background work once the network is connected.
 * buildRequest stores three already-encrypted strings in the work input under the file's constant
 * keys. doWork reads them back under those same keys, decrypts them with one named secure key, and
 * calls the sign-out use case only when all three decrypt to non-null values. An IOException asks
 * WorkManager to retry with linear backoff.
 */
package com.torrotra.modules.sign.out.manager.worker

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.logging.Log
import com.torrotra.modules.shared.preferences.encrypted.SharedPreferencesEncrypted
import com.torrotra.modules.usecase.KeyManagerSignOutUseCase
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withContext

/**
 * These keys tie buildRequest's input data to the lookups in doWork, so renaming one side alone
 * would make doWork find nothing.
 */
private const val KEY_MANAGER_BASE_URL = "KEY_MANAGER_BASE_URL"
private const val KEY_MANAGER_SESSION_KEY = "KEY_MANAGER_SESSION_KEY"
private const val KEY_MANAGER_ANTI_CSRF_TOKEN = "KEY_MANAGER_ANTI_CSRF_TOKEN"

/**
 * WorkManager class that calls the Key Manager sign out API.
 */
internal class KeyManagerSignOutWorker(
    context: Context,
    workerParameters: WorkerParameters,
    private val keyManagerSignOutUseCase: KeyManagerSignOutUseCase
) : BaseSignOutWorker(context, workerParameters) {

    /**
     * @suppress
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.io) {
        // The values are encrypted before enqueueing, so they are decrypted here under the same
        // secure key name the caller must have used.
        val (keyManagerBaseUrl, keyManagerSessionKey, keyManagerAntiCsrfToken) = SharedPreferencesEncrypted.useSecureKey(
            "SIGN_OUT_WORK_MANAGER_DATA_ENCRYPTION_KEY"
        ) {
            Triple(
                getDecryptedStringSafely(KEY_MANAGER_BASE_URL, it),
                getDecryptedStringSafely(KEY_MANAGER_SESSION_KEY, it),
                getDecryptedStringSafely(KEY_MANAGER_ANTI_CSRF_TOKEN, it)
            )
        }

        return@withContext try {
            // The nested lets skip the network call if any of the three values is null.
            keyManagerBaseUrl?.let {
                keyManagerSessionKey?.let {
                    keyManagerAntiCsrfToken?.let {
                        keyManagerSignOutUseCase(
                            keyManagerBaseUrl,
                            keyManagerSessionKey,
                            keyManagerAntiCsrfToken
                        )
                    }
                }
            }
            // Missing values also end in success, so incomplete input is never retried; only
            // IOException leads to a retry, and other exceptions propagate.
            Result.success()
        } catch (exception: IOException) {
            Log.e(exception, "Error while key manager sign out")

            // Retry instead of rethrowing so the work is not stopped
            Result.retry()
        }
    }

    companion object {
        internal fun buildRequest(
            encryptedKeyManagerBaseUrl: String,
            encryptedKeyManagerSessionKey: String,
            encryptedKeyManagerAntiCsrfToken: String
        ): OneTimeWorkRequest {
            // Under the linear policy, retries wait 30 s, then 60 s, then 90 s, growing by 30 s
            // per attempt.
            return OneTimeWorkRequest.Builder(KeyManagerSignOutWorker::class.java)
                .setConstraints(NETWORK_CONNECTED_CONSTRAINTS)
                .setInputData(
                    Data.Builder()
                        .putString(KEY_MANAGER_BASE_URL, encryptedKeyManagerBaseUrl)
                        .putString(KEY_MANAGER_SESSION_KEY, encryptedKeyManagerSessionKey)
                        .putString(KEY_MANAGER_ANTI_CSRF_TOKEN, encryptedKeyManagerAntiCsrfToken)
                        .build()
                )
                .setBackoffCriteria(BackoffPolicy.LINEAR, 30000L, TimeUnit.MILLISECONDS)
                .build()
        }
    }
}
