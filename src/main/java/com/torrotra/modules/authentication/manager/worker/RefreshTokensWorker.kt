/*
 * Runs a token refresh as WorkManager background work and turns the outcome into a WorkManager
 * result. The refresh use case's RefreshTokenResult goes through handleResult: REFRESHED and
 * REFRESH_NOT_NEEDED succeed, UNAUTHORIZED starts sign-out and fails, and any other value retries.
 * An IOException from either use case is logged and also retried.
 */
package com.torrotra.modules.authentication.manager.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.domain.RefreshTokenResult
import com.torrotra.modules.logging.Log
import com.torrotra.modules.usecase.InitiateSignOutUseCase
import com.torrotra.modules.usecase.RefreshTokensUseCase
import java.io.IOException
import kotlinx.coroutines.withContext

class RefreshTokensWorker(
    context: Context,
    workerParameters: WorkerParameters,
    private val refreshTokensUseCase: RefreshTokensUseCase,
    private val initiateSignOutUseCase: InitiateSignOutUseCase
) : CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): Result {
        // Moves the use case calls onto the IO dispatcher, and the worker result comes back out of
        // withContext.
        return withContext(Dispatchers.io) {
            try {
                val result = refreshTokensUseCase()
                result.handleResult(initiateSignOutUseCase)
            } catch (exception: IOException) {
                Log.e(exception, "Error while refreshing tokens")

                // Do not rethrow, otherwise this work would stop
                Result.retry()
            }
        }
    }

    companion object {
        private suspend fun RefreshTokenResult.handleResult(initiateSignOutUseCase: InitiateSignOutUseCase): Result {
            return when (this) {
                RefreshTokenResult.REFRESHED,
                RefreshTokenResult.REFRESH_NOT_NEEDED -> Result.success()
                // Sign-out runs before failure is returned, so the refresh is not retried after
                // the user has been found unauthorized.
                RefreshTokenResult.UNAUTHORIZED -> {
                    initiateSignOutUseCase()
                    Result.failure()
                }
                else -> Result.retry()
            }
        }
    }

}
