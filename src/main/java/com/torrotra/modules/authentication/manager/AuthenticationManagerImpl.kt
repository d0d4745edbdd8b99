/*
 * Schedules a two-step background chain under one unique work name. The first step is an
 * authentication check that starts 20 seconds after scheduling. The second step is a token refresh
 * that WorkManager starts only after the check succeeds. Both steps wait for a connected network
 * and retry with a linear 30-second backoff. Scheduling again replaces any unfinished chain, and
 * cancelling removes whatever chain holds the name.
 */
package com.torrotra.modules.authentication.manager

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

import com.torrotra.modules.authentication.manager.worker.CheckAuthenticationWorker
import com.torrotra.modules.authentication.manager.worker.RefreshTokensWorker
import com.torrotra.modules.logging.Log

import java.util.concurrent.TimeUnit

import kotlin.time.Duration.Companion.seconds

class AuthenticationManagerImpl(
    private val workManager: WorkManager,
) : AuthenticationManager {

    private companion object {
        /**
         * Both scheduling and cancelling use this name, so cancelUniqueWork reaches only the chain
         * created by scheduleAuthenticationTokensRefresh.
         */
        const val AUTHENTICATION_TOKENS_REFRESH_WORK_NAME = "AUTHENTICATION_TOKENS_REFRESH"

        // The duration that we should wait next try after receiving a transient error
        val BACKOFF_DELAY = 30.seconds
    }

    override fun cancelAuthenticationTokensRefresh() {
        Log.i("Cancelling work $AUTHENTICATION_TOKENS_REFRESH_WORK_NAME")
        workManager.cancelUniqueWork(AUTHENTICATION_TOKENS_REFRESH_WORK_NAME)
    }

    override fun scheduleAuthenticationTokensRefresh() {
        val networkConstraint = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val checkAuthenticationRequest = OneTimeWorkRequestBuilder<CheckAuthenticationWorker>()
            .setConstraints(networkConstraint)
            .setInitialDelay(
                AuthenticationManager.INITIAL_DELAY_IN_SECONDS,
                TimeUnit.SECONDS
            )
            .setBackoffCriteria(BackoffPolicy.LINEAR, BACKOFF_DELAY.inWholeMilliseconds,
                TimeUnit.MILLISECONDS)
            .build()

        val refreshTokensRequest = OneTimeWorkRequestBuilder<RefreshTokensWorker>()
            .setConstraints(networkConstraint)
            .setBackoffCriteria(BackoffPolicy.LINEAR, BACKOFF_DELAY.inWholeMilliseconds,
                TimeUnit.MILLISECONDS)
            .build()

        // REPLACE cancels any unfinished chain under this name before enqueueing, so repeated
        // calls never stack duplicate refreshes.
        workManager
            .beginUniqueWork(
                AUTHENTICATION_TOKENS_REFRESH_WORK_NAME,
                ExistingWorkPolicy.REPLACE,
                checkAuthenticationRequest
            )
            .then(refreshTokensRequest)
            .enqueue()
    }
}
