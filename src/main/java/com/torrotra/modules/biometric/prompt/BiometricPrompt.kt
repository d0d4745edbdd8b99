/*
 * Forwards each BiometricPromptInterface call to the object returned by get() from its
 * DependencyContainer.Single base, so callers use one global entry point while the actual
 * implementation is supplied elsewhere.
 */
package com.torrotra.modules.biometric.prompt

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.torrotra.modules.dependency.injection.DependencyContainer

/** Singleton object that implements the [BiometricPromptInterface]. */
object BiometricPrompt : DependencyContainer.Single<BiometricPromptInterface>(), BiometricPromptInterface {
    override fun isDeviceUnsecure(context: Context) = get().isDeviceUnsecure(context)

    override fun startBiometricPrompt(
            fragmentActivity: FragmentActivity,
            callbacks: BiometricPromptCallbacks
    ) = get().startBiometricPrompt(fragmentActivity, callbacks)

    override fun allowedAuthenticators() = get().allowedAuthenticators()
}
