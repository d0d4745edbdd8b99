/*
 * Gives the rest of the app one entry point for biometric checks. Each override forwards, with its
 * arguments unchanged, to the BiometricInterface instance returned by get(), which is inherited
 * from DependencyContainer.Single. BiometricProvider pairs this container with a factory that
 * builds BiometricImpl.
 */
package com.torrotra.modules.biometric.authentication

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.torrotra.modules.biometric.prompt.BiometricPromptCallbacks
import com.torrotra.modules.dependency.injection.DependencyContainer
import com.torrotra.modules.entitlement.provider.PodEntitlementProvider
import com.torrotra.modules.ui.biometric.BiometricCoveringViewState

@Suppress("detekt:LateinitUsage")
object Biometric : DependencyContainer.Single<BiometricInterface>(), BiometricInterface {
    override fun isBiometricEnabledInAppSettings() = get().isBiometricEnabledInAppSettings()
    override fun saveBiometricEnabledInAppSettings(isEnabled: Boolean) = get().saveBiometricEnabledInAppSettings(isEnabled)
    override fun shouldShowBiometricInAppSettings(podEntitlementProvider: PodEntitlementProvider) =
        get().shouldShowBiometricInAppSettings(podEntitlementProvider)
    override fun isBiometricEnabled(podEntitlementProvider: PodEntitlementProvider) =
        get().isBiometricEnabled(podEntitlementProvider)
    override fun isBiometricEnforced(podEntitlementProvider: PodEntitlementProvider) =
        get().isBiometricEnforced(podEntitlementProvider)
    override fun isBiometricRequired(podEntitlementProvider: PodEntitlementProvider) =
        get().isBiometricRequired(podEntitlementProvider)
    override fun isDeviceUnSecure(context: Context) =
        get().isDeviceUnSecure(context)
    override fun onMigrationTo60(migration: BiometricCoveringViewState.Informative.Migration?) =
        get().onMigrationTo60(migration)
    override fun onSignIn(podEntitlementProvider: PodEntitlementProvider) = get().onSignIn(podEntitlementProvider)
    override fun consumeInformativeCoveringViewState() =
        get().consumeInformativeCoveringViewState()
    /**
     * run puts the resolved instance in scope so that its member extension can be called, with
     * this FragmentActivity still the extension receiver.
     */
    override fun FragmentActivity.showBiometricPrompt(callbacks: BiometricPromptCallbacks) =
        get().run { showBiometricPrompt(callbacks) }
    override fun goToSettingsIntent(): Intent = get().goToSettingsIntent()
    /**
     * The entitlement provider is passed on as a lambda rather than invoked here, so the
     * implementation decides whether it is needed at all.
     */
    override fun shouldShowBiometricPrompt(isPromptAllowed: Boolean, podEntitlementProvider: () -> PodEntitlementProvider) =
        get().shouldShowBiometricPrompt(isPromptAllowed, podEntitlementProvider)
}
