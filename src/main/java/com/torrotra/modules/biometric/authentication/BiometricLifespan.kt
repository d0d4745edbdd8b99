/*
 * Tracks whether a fresh biometric check is due. A successful authentication sets the flag only
 * while the application is resumed. When an ON_STOP event arrives for an authenticated session,
 * the flag is cleared and the moment is stored. isBiometricLifespanElapsed then compares the time
 * since that moment with the configured duration, and reset clears both fields. The two fields are
 * volatile because the lifecycle collector runs on the io dispatcher while the checks may come
 * from other threads.
 */
package com.torrotra.modules.biometric.authentication

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.Lifecycle
import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.lifecycle.observer.application.ApplicationLifecycle
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * This class is in charge of tracking the place in time when the biometric authentication check is needed.
 */
@Suppress("PrivatePropertyName")
internal class BiometricLifespan(
    val biometricLifespanDurationInSeconds: Int = BIOMETRIC_LIFESPAN_DURATION_IN_SECONDS,
    val applicationLifecycle: ApplicationLifecycle = ApplicationLifecycle
) {
    @VisibleForTesting
    @Volatile
    var applicationOnBackgroundInstant: Instant? = null
    @VisibleForTesting
    @Volatile
    var isBiometricAuthenticated: Boolean = false

    /**
     * Check if biometric is required to be consumed
     */
    fun isBiometricLifespanElapsed(): Boolean {
        // While the session is authenticated and has not gone to the background, no check is due.
        if (isBiometricAuthenticated) {
            return false
        }
        val applicationOnBackgroundInstant = applicationOnBackgroundInstant
        return if (applicationOnBackgroundInstant != null) {
            // Duration.seconds truncates, so 2.9 seconds counts as 2. With the default of 0, any
            // background period gives 0 >= 0, which is true.
            val elapsedTime = Duration.between(applicationOnBackgroundInstant, Instant.now()).seconds
            elapsedTime >= biometricLifespanDurationInSeconds
        } else {
            // No background moment is recorded, for example before the first authentication or
            // after reset, so a check is due.
            true
        }
    }

    /**
     * Marks biometric as authenticated when the application is resumed.
     * The time is recorded once the application goes to the background.
     */
    fun onBiometricAuthenticationSucceeded() {
        // A success reported while the application is not resumed is ignored, and the lifespan
        // stays elapsed.
        if (Lifecycle.State.RESUMED == applicationLifecycle.applicationLifecycleState) {
            isBiometricAuthenticated = true
        }
    }

    fun reset() {
        isBiometricAuthenticated = false
        applicationOnBackgroundInstant = null
    }

    companion object {
        /**
         * With 0, every return from the background after an authenticated session requires a new
         * check.
         */
        private const val BIOMETRIC_LIFESPAN_DURATION_IN_SECONDS = 0
    }

    /**
     * Subscribes for the lifetime of the instance, on a scope that this class creates.
     */
    init {
        applicationLifecycle.applicationLifecycleEventFlow
            .filterNotNull()
            .onEach { event ->
                if ((event == Lifecycle.Event.ON_STOP) && isBiometricAuthenticated) {
                    isBiometricAuthenticated = false
                    applicationOnBackgroundInstant = Instant.now()
                }
            }.launchIn(CoroutineScope(Dispatchers.io))
    }
}
