/*
 * Base activity that secures its window while biometric unlock is pending, and opens the covering
 * screen on start when Biometric asks for a prompt. onPause sets the flag and onResume clears it,
 * so biometric-driven securing lasts only while the activity is in the background.
 */
package com.torrotra.android.base

import com.torrotra.android.BaseApp
import com.torrotra.android.core.api.DataServer
import com.torrotra.android.utils.Router
import com.torrotra.modules.biometric.authentication.Biometric
import com.torrotra.modules.entitlement.provider.PodEntitlementProvider

abstract class BiometricActivity : SymphonyFrameworkInitializableActivity() {

    private var biometricRequired: Boolean = false

    /**
     * The flag is computed and applied before super.onPause, so securing takes effect before the
     * activity leaves the foreground.
     */
    override fun onPause() {
        biometricRequired = Biometric.isBiometricRequired(getPodEntitlementProvider())
        applyFlagSecure()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        biometricRequired = false
        applyFlagSecure()
    }

    override fun onStart() {
        super.onStart()
        if (canShowBiometricPrompt() &&
            Biometric.shouldShowBiometricPrompt(
                DataServer.instance().isUserLoggedIn(),
                ::getPodEntitlementProvider
            )
        ) {
            Router.startBiometricCoveringActivity(this)
        }
    }

    protected open fun canShowBiometricPrompt(): Boolean {
        return true
    }

    private fun getPodEntitlementProvider(): PodEntitlementProvider {
        return (application as BaseApp).getDependenciesContainer().getEntitlementProviderDependencies().podEntitlementProvider
    }

    /**
     * Subclasses can force securing regardless of biometric state by returning true from
     * shouldAlwaysBlockScreenshots.
     */
    override fun shouldSecureActivity() = biometricRequired || shouldAlwaysBlockScreenshots()

    protected abstract fun shouldAlwaysBlockScreenshots(): Boolean
}
