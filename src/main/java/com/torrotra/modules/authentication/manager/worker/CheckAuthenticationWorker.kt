/*
 * Checks authentication on the IO dispatcher and turns the outcome into a WorkManager result that
 * decides whether the chained refresh step proceeds.
 */
package com.torrotra.modules.authentication.manager.worker

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.domain.Authentication
import com.torrotra.modules.logging.Log
import com.torrotra.modules.usecase.CheckAuthenticationUseCase
import com.torrotra.modules.usecase.InitiateSignOutUseCase

import java.io.IOException

import kotlinx.coroutines.withContext

/**
 * Worker responsible for checking the authentication status of the currently logged-in user.
 * It is scheduled before the RefreshTokens worker.
 */
class CheckAuthenticationWorker(
    context: Context,
    workerParameters: WorkerParameters,
    private val checkAuthenticationUseCase: CheckAuthenticationUseCase,
    private val initiateSignOutUseCase: InitiateSignOutUseCase,
) :
    CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): Result {
        // Only IOException is caught here, so any other exception escapes doWork.
        return withContext(Dispatchers.io) {
            try {
                val authentication = checkAuthenticationUseCase()

                return@withContext handleResult(
                    authentication = authentication,
                    initiateSignOutUseCase = initiateSignOutUseCase
                )
            } catch (e: IOException) {
                Log.e(e, "Error while checking authentication")

                // Do not rethrow, otherwise this work would stop
                Result.retry()
            }
        }
    }

    private companion object {
        private suspend fun handleResult(
            authentication: Authentication,
            initiateSignOutUseCase: InitiateSignOutUseCase
        ): Result {
            // A null status, or any status other than these two, leads to a retry, so the check
            // runs again after the request's backoff.
            return when (authentication.status?.optionalValue) {
                Authentication.Status.AUTHORIZED -> Result.success()
                Authentication.Status.UNAUTHORIZED -> {
                    // Sign-out runs first and its outcome is ignored. The failure result then ends
                    // the chain, so the dependent refresh work never runs.
                    initiateSignOutUseCase().let { Result.failure() }
                }

                else -> {
                    Result.retry()
                }
            }
        }
    }
}
