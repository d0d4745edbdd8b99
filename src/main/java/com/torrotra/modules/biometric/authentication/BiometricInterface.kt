/*
 * Defines the contract for biometric gating: entitlement and policy queries, the user's stored
 * opt-in, one-shot informative covering states, and launching the prompt. Both the Biometric
 * facade and BiometricImpl implement it.
 */
package com.torrotra.modules.biometric.authentication

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.torrotra.modules.biometric.prompt.BiometricPromptCallbacks
import com.torrotra.modules.biometric.prompt.BiometricStatus
import com.torrotra.modules.entitlement.provider.PodEntitlementProvider
import com.torrotra.modules.ui.biometric.BiometricCoveringViewState

interface BiometricInterface {
    fun goToSettingsIntent(): Intent
    /**
     * Returns the pending informative state at most once, and clears it.
     */
    fun consumeInformativeCoveringViewState(): BiometricCoveringViewState.Informative?
    fun isBiometricEnabledInAppSettings(): Boolean
    fun saveBiometricEnabledInAppSettings(isEnabled: Boolean)
    fun shouldShowBiometricInAppSettings(podEntitlementProvider: PodEntitlementProvider): Boolean
    fun isBiometricEnabled(podEntitlementProvider: PodEntitlementProvider): Boolean
    fun isBiometricEnforced(podEntitlementProvider: PodEntitlementProvider): Boolean
    fun isBiometricRequired(podEntitlementProvider: PodEntitlementProvider): Boolean
    fun isDeviceUnSecure(context: Context): Boolean
    fun onMigrationTo60(migration: BiometricCoveringViewState.Informative.Migration?)
    fun onSignIn(podEntitlementProvider: PodEntitlementProvider)
    /**
     * The provider is a lambda so that entitlements are fetched only if the decision needs them.
     */
    fun shouldShowBiometricPrompt(isPromptAllowed: Boolean, podEntitlementProvider: () -> PodEntitlementProvider): Boolean
    /**
     * An extension on the activity that hosts the prompt; it returns the status that
     * BiometricPrompt reports.
     */
    fun FragmentActivity.showBiometricPrompt(callbacks: BiometricPromptCallbacks): BiometricStatus
}
