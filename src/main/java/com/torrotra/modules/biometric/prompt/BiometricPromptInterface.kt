package com.torrotra.modules.biometric.prompt

import android.content.Context
import androidx.fragment.app.FragmentActivity

/** Guide to start the biometric prompt. */
interface BiometricPromptInterface {
    /** Return true if the device is not secured enough to launch a biometric prompt. */
    fun isDeviceUnsecure(context: Context): Boolean

    /** Start the biometric prompt to perform authentication. */
    fun startBiometricPrompt(
            fragmentActivity: FragmentActivity,
            callbacks: BiometricPromptCallbacks
    ): BiometricStatus

    /**
     * Returns the allowed authenticators for the biometric prompt.
     */
    fun allowedAuthenticators() : Int
}
