/*
 * Decides when biometric authentication applies and when the prompt must be shown. Entitlements
 * from the pod come first; when mobile entitlements are off, values from Policy are used instead,
 * and the user's own opt-in is kept in Preferences. Two atomic one-shot flags are set by
 * onMigrationTo60 and onSignIn, read by shouldShowBiometricPrompt and cleared by
 * consumeInformativeCoveringViewState. Outside those flags, whether a prompt is needed depends on
 * BiometricLifespan, which a successful prompt or enabling the setting marks as authenticated and
 * onSignIn resets.
 */
package com.torrotra.modules.biometric.authentication

import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import com.torrotra.modules.biometric.prompt.BiometricPrompt
import com.torrotra.modules.biometric.prompt.BiometricPromptCallbacks
import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.entitlement.provider.PodEntitlementProvider
import com.torrotra.modules.policy.Policy
import com.torrotra.modules.preferences.PreferenceEmptyException
import com.torrotra.modules.preferences.Preferences
import com.torrotra.modules.ui.biometric.BiometricCoveringViewState
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.runBlocking

internal class BiometricImpl(
    private val biometricLifespan: BiometricLifespan = BiometricLifespan()
) : BiometricInterface {
    /**
     * Holds a migration notice until it is consumed; while it is not null,
     * shouldShowBiometricPrompt asks for a prompt regardless of the lifespan.
     */
    private val pendingMigration = AtomicReference<BiometricCoveringViewState.Informative.Migration?>(null)
    /**
     * Set by onSignIn only when biometrics are enabled but not enforced; while it is true,
     * shouldShowBiometricPrompt asks for a prompt.
     */
    private val onBoardingRequired = AtomicReference(false)

    override fun consumeInformativeCoveringViewState(): BiometricCoveringViewState.Informative? {
        // Both flags are cleared on every call, even though only one state is returned.
        val migration = pendingMigration.getAndSet(null)
        val onBoardingNeeded = onBoardingRequired.getAndSet(false)

        // Onboarding wins over migration: if both were pending, OnBoarding is returned and the
        // migration is dropped, so a second call returns null.
        return if (onBoardingNeeded) {
            BiometricCoveringViewState.Informative.OnBoarding
        } else {
            migration
        }
    }

    override fun goToSettingsIntent(): Intent =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Intent(Settings.ACTION_BIOMETRIC_ENROLL).apply {
                putExtra(
                    Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED,
                    BiometricPrompt.allowedAuthenticators()
                )
            }
        } else {
            Intent(Settings.ACTION_SETTINGS)
        }

    override fun isBiometricEnabled(podEntitlementProvider: PodEntitlementProvider): Boolean {
        val isBiometricEnabledFromRest = if (podEntitlementProvider.getPodEntitlement().hasMobileEntitlementsEnabled) {
            podEntitlementProvider.getPodEntitlement().hasBiometricAuthenticationEnabled
        } else {
            // Without mobile entitlements, biometrics count as enabled unless Policy disables
            // them.
            !Policy.disableBiometricAuthentication
        }
        return isBiometricEnabledFromRest
    }

    override fun isBiometricEnabledInAppSettings(): Boolean {
        // Blocks the calling thread until the preference read on the io dispatcher finishes.
        return runBlocking(Dispatchers.io) {
            try {
                Preferences.isBiometricAuthenticationEnabledPreference.get()
            } catch (e: PreferenceEmptyException) {
                false
            }
        }
    }

    override fun isBiometricEnforced(podEntitlementProvider: PodEntitlementProvider): Boolean {
        val isBiometricEnforcedFromRest = if (podEntitlementProvider.getPodEntitlement().hasMobileEntitlementsEnabled) {
            podEntitlementProvider.getPodEntitlement().hasEnforceBiometricAuthenticationEnabled
        } else {
            com.torrotra.modules.policy.Policy.enforceBiometricAuthentication
        }
        return isBiometricEnforcedFromRest
    }

    /**
     * Enforcement alone is enough. Otherwise biometrics must be both allowed and opted into, so
     * enabled=true with an opt-in of false gives false.
     */
    override fun isBiometricRequired(podEntitlementProvider: PodEntitlementProvider): Boolean {
        return isBiometricEnforced(podEntitlementProvider) ||
            (isBiometricEnabled(podEntitlementProvider) && isBiometricEnabledInAppSettings())
    }

    override fun isDeviceUnSecure(context: Context) =
        BiometricPrompt.isDeviceUnsecure(context)

    override fun onMigrationTo60(migration: BiometricCoveringViewState.Informative.Migration?) {
        pendingMigration.set(migration)
    }

    override fun onSignIn(podEntitlementProvider: PodEntitlementProvider) {
        // A new sign-in drops any earlier authentication, so the lifespan counts as elapsed again.
        biometricLifespan.reset()
        if (isBiometricEnforced(podEntitlementProvider).not() && isBiometricEnabled(podEntitlementProvider)) {
            onBoardingRequired.set(true)
        }
    }

    override fun saveBiometricEnabledInAppSettings(isEnabled: Boolean) {
        runBlocking(Dispatchers.io) {
            // Enabling the setting counts as a successful authentication, so the user is not
            // prompted again right away.
            if (isEnabled) {
                biometricLifespan.onBiometricAuthenticationSucceeded()
            }
            Preferences.isBiometricAuthenticationEnabledPreference.set(isEnabled)
        }
    }

    override fun shouldShowBiometricInAppSettings(
        podEntitlementProvider: PodEntitlementProvider
    ): Boolean = !isBiometricEnforced(podEntitlementProvider) && isBiometricEnabled(podEntitlementProvider)

    /**
     * Short-circuits so that the entitlement provider is invoked only when the prompt is allowed,
     * no flag is pending and the lifespan has elapsed.
     */
    override fun shouldShowBiometricPrompt(isPromptAllowed: Boolean, podEntitlementProvider: () -> PodEntitlementProvider): Boolean =
        isPromptAllowed &&
        (
            pendingMigration.get() != null ||
                onBoardingRequired.get() ||
                (biometricLifespan.isBiometricLifespanElapsed() && isBiometricRequired(podEntitlementProvider.invoke()))
            )

    /**
     * Wraps the caller's callbacks so that the lifespan is updated before they run.
     */
    override fun FragmentActivity.showBiometricPrompt(callbacks: BiometricPromptCallbacks) =
        with(BiometricPrompt) {
            startBiometricPrompt(
                this@showBiometricPrompt,
                InternalBiometricPromptCallbacks(
                    biometricLifespan,
                    callbacks
                )
            )
        }

    /**
     * Forwards every event unchanged; only success also touches the lifespan.
     */
    private class InternalBiometricPromptCallbacks(
        private val biometricLifespan: BiometricLifespan,
        private val callbacks: BiometricPromptCallbacks
    ) : BiometricPromptCallbacks {
        override fun onAuthenticationError(errorCode: BiometricPromptCallbacks.BiometricErrorCode) {
            callbacks.onAuthenticationError(errorCode)
        }

        override fun onAuthenticationFailed() {
            callbacks.onAuthenticationFailed()
        }

        override fun onAuthenticationSucceeded() {
            // Recorded before the caller is told, so a check made from the caller's success
            // handler already sees the authentication.
            biometricLifespan.onBiometricAuthenticationSucceeded()
            callbacks.onAuthenticationSucceeded()
        }
    }
}
