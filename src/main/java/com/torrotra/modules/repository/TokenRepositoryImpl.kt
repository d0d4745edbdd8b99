/*
 * Refreshes pod session credentials under one lock, and either finishes a pending acknowledgement,
 * skips because the stored tokens are still fresh, or fetches new ones from the remote source.
 * refreshTokens serializes calls through a mutex. privateRefreshTokens then reads the stored
 * PodAuthentication, checks its age against the policy period, and interprets the remote response.
 * When the response message is "refresh_token_ack", the new keys are first stored as pending, then
 * acknowledged remotely and saved; otherwise they are saved directly. Every save replaces the
 * stored authentication and invalidates key manager authentication.
 */
package com.torrotra.modules.repository

import androidx.annotation.VisibleForTesting
import com.torrotra.modules.domain.RefreshTokenResult
import com.torrotra.modules.domain.Token
import com.torrotra.modules.logging.Log
import com.torrotra.modules.network.domain.converter.toDomainToken
import com.torrotra.modules.policy.Policy
import com.torrotra.modules.repository.remote.TokenRemoteDataSource
import com.torrotra.modules.session.domain.PodAuthentication
import com.torrotra.modules.session.manager.KeyManagerAuthenticationManager
import com.torrotra.modules.session.manager.PodAuthenticationManager
import com.torrotra.modules.time.DEFAULT_CLOCK
import com.torrotra.modules.time.now
import java.time.Clock
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class TokenRepositoryImpl(
    private val clock: Clock = DEFAULT_CLOCK,
    private val keyManagerAuthenticationManager: KeyManagerAuthenticationManager,
    private val podAuthenticationManager: PodAuthenticationManager,
    private val tokenRemoteDataSource: TokenRemoteDataSource
) : TokenRepository {

    override suspend fun refreshTokens(): RefreshTokenResult =
        mutex.withLock { privateRefreshTokens() }

    @VisibleForTesting
    private companion object {

        /**
         * The mutex lives in the companion object, so it is shared by all instances and no two
         * refreshes run at the same time, even across repositories.
         */
        private val mutex by lazy { Mutex() }

        fun PodAuthentication.shouldRefreshAuthenticationToken(clock: Clock): Boolean {
            val refreshTokenPeriod = Policy.refreshTokenPeriod
            // Fall back to 24 hours when the policy period is not positive (or not a number)
            val refreshTokenPeriodHours = if (refreshTokenPeriod > 0.0) refreshTokenPeriod
            else 24.0
            // A policy period of 1.5 hours gives 1.5 × 60 = 90 minutes; any fractional minutes are
            // truncated by toLong.
            val podTokenRefreshPeriodMinutes =
                (refreshTokenPeriodHours * TimeUnit.HOURS.toMinutes(1)).toLong()

            Log.i("Refresh token period is $podTokenRefreshPeriodMinutes minutes")
            val currentDateTime = clock.now()
            Log.i("Last pod and key manager tokens update date time is $lastUpdateDateTime, current date time is $currentDateTime")
            // Returns true only when the last update is strictly earlier than now minus the
            // period. With a 90-minute period, an update 91 minutes ago triggers a refresh and one
            // 90 minutes ago does not.
            return currentDateTime
                .minusMinutes(podTokenRefreshPeriodMinutes)
                .isAfter(lastUpdateDateTime)
        }
    }

    private suspend fun privateRefreshTokens(): RefreshTokenResult {
        Log.i("Refresh pod and key manager tokens")

        val podAuthentication = podAuthenticationManager.get() ?: run {
            Log.i("No existing pod authentication")
            return RefreshTokenResult.FAILURE
        }

        val pendingPodSessionKey = podAuthentication.pendingPodSessionKey
        val pendingPodAntiCsrfToken = podAuthentication.pendingPodAntiCsrfToken
        // A pending key pair means an earlier refresh stored keys whose acknowledgement may not
        // have completed. It is acknowledged and saved before any age check, so it takes priority
        // over a new refresh.
        if (pendingPodSessionKey != null && pendingPodAntiCsrfToken != null) {
            ack(
                pendingPodSessionKey,
                pendingPodAntiCsrfToken
            )
            return RefreshTokenResult.REFRESHED
        }

        if (!podAuthentication.shouldRefreshAuthenticationToken(clock)) {
            Log.i("Pod and key manager tokens are not expired and should not be refreshed")
            return RefreshTokenResult.REFRESH_NOT_NEEDED
        }

        Log.i("Pod and key manager tokens are expired and should be refreshed")
        val podTokenResponse = tokenRemoteDataSource.refreshPodTokens()

        // A missing status counts as failure, and any status other than UNAUTHORIZED lets the
        // refresh continue.
        val podTokenStatus = podTokenResponse.token.toDomainToken().status?.optionalValue
        Log.i("Refresh pod tokens status is $podTokenStatus")
        when (podTokenStatus) {
            Token.Status.UNAUTHORIZED ->
                return RefreshTokenResult.UNAUTHORIZED

            null -> return RefreshTokenResult.FAILURE

            else -> Unit
        }

        val podSessionKey = podTokenResponse.podSessionKey ?: run {
            Log.e(NullPointerException("Pod session key is null"))
            return RefreshTokenResult.FAILURE
        }
        val podAntiCsrfToken = podTokenResponse.podAntiCsrfToken ?: run {
            Log.e(NullPointerException("Pod anti CSRF token is null"))
            return RefreshTokenResult.FAILURE
        }

        // Without the acknowledgement message, the new keys are saved directly and no acknowledge
        // call is made.
        if (podTokenResponse.token.message != "refresh_token_ack") {
            save(
                podSessionKey = podSessionKey,
                podAntiCsrfToken = podAntiCsrfToken
            )
            return RefreshTokenResult.REFRESHED
        }

        // The keys are stored as pending before acknowledging. If acknowledgePodTokens throws, the
        // next refresh finds them and retries the acknowledgement through the pending branch.
        val updatedPodAuthentication = podAuthentication.copy(
            lastUpdateDateTime = clock.now(),
            pendingPodSessionKey = podSessionKey,
            pendingPodAntiCsrfToken = podAntiCsrfToken
        )
        podAuthenticationManager.set(true, updatedPodAuthentication)

        ack(
            podSessionKey = podSessionKey,
            podAntiCsrfToken = podAntiCsrfToken
        )

        return RefreshTokenResult.REFRESHED
    }

    private suspend fun ack(
        podSessionKey: String,
        podAntiCsrfToken: String
    ) {
        // The acknowledgement comes first, so the stored keys change only after the acknowledge
        // call returns.
        tokenRemoteDataSource.acknowledgePodTokens()
        save(
            podSessionKey = podSessionKey,
            podAntiCsrfToken = podAntiCsrfToken
        )
    }

    /**
     * Setting lastUpdateDateTime to now restarts the period that shouldRefreshAuthenticationToken
     * measures.
     */
    private suspend fun save(podSessionKey: String, podAntiCsrfToken: String) {
        podAuthenticationManager.set(
            PodAuthentication(
                lastUpdateDateTime = clock.now(),
                podSessionKey = podSessionKey,
                podAntiCsrfToken = podAntiCsrfToken
            )
        )
        keyManagerAuthenticationManager.invalidate()
    }
}
