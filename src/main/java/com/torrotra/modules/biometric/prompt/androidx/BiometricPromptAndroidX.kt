/*
 * Uses the AndroidX biometric library: startBiometricPrompt asks BiometricManager whether the
 * allowedAuthenticators() mask is usable, maps the answer to a BiometricStatus, and only for some
 * answers shows the system prompt. Prompt outcomes return through an AuthenticationCallback that
 * logs failures as Error values and translates them into BiometricPromptCallbacks.
 */
package com.torrotra.modules.biometric.prompt.androidx

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators
import androidx.biometric.BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE
import androidx.biometric.BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED
import androidx.biometric.BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE
import androidx.biometric.BiometricManager.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED
import androidx.biometric.BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED
import androidx.biometric.BiometricManager.BIOMETRIC_STATUS_UNKNOWN
import androidx.biometric.BiometricManager.BIOMETRIC_SUCCESS
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import com.torrotra.modules.biometric.prompt.BiometricPromptCallbacks
import com.torrotra.modules.biometric.prompt.BiometricPromptInterface
import com.torrotra.modules.biometric.prompt.BiometricStatus
import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.ErrorCode
import com.torrotra.modules.logging.Log

/** The implementation of a biometric prompt in AndroidX. */
class BiometricPromptAndroidX : BiometricPromptInterface {
    override fun isDeviceUnsecure(context: Context): Boolean {
        val biometricManager = BiometricManager.from(context)
        // Only BIOMETRIC_ERROR_NONE_ENROLLED counts as unsecure; every other answer, including
        // success, unsupported and no hardware, gives false, matching the one case
        // startBiometricPrompt maps to DEVICE_NOT_SECURED.
        return when (biometricManager.canAuthenticate(allowedAuthenticators())) {
            BIOMETRIC_ERROR_NONE_ENROLLED -> true
            else -> false
        }
    }

    override fun startBiometricPrompt(
            fragmentActivity: FragmentActivity,
            callbacks: BiometricPromptCallbacks
    ): BiometricStatus {
        val biometricManager = BiometricManager.from(fragmentActivity)

        // The prompt is shown for SUCCESS, STATUS_UNKNOWN, HW_UNAVAILABLE and
        // SECURITY_UPDATE_REQUIRED, all returning PROMPT_STARTED; the other codes only log and
        // never invoke callbacks, so the caller must act on the returned status.
        return when (biometricManager.canAuthenticate(allowedAuthenticators())) {
            BIOMETRIC_SUCCESS -> {
                startBiometricPromptInternal(fragmentActivity, callbacks)
                BiometricStatus.PROMPT_STARTED
            }
            BIOMETRIC_ERROR_UNSUPPORTED -> {
                Log.e("Cannot start the biometric prompt because the device is not compatible with our authenticators combination.")
                BiometricStatus.UNAVAILABLE
            }
            BIOMETRIC_STATUS_UNKNOWN -> {
                Log.e("Cannot determine which biometric authenticators can be used. Starting to biometric prompt anyway.")
                startBiometricPromptInternal(fragmentActivity, callbacks)
                BiometricStatus.PROMPT_STARTED
            }
            BIOMETRIC_ERROR_NONE_ENROLLED -> {
                Log.e("Cannot start the biometric prompt because the device is unsecured. Prompting the user to secure his device.")
                BiometricStatus.DEVICE_NOT_SECURED
            }
            BIOMETRIC_ERROR_NO_HARDWARE -> {
                Log.e("Cannot start the biometric prompt because the device cannot be secured.")
                BiometricStatus.UNAVAILABLE
            }
            BIOMETRIC_ERROR_HW_UNAVAILABLE -> {
                Log.e("Biometric hardware is unavailable. Starting to biometric prompt anyway.")
                startBiometricPromptInternal(fragmentActivity, callbacks)
                BiometricStatus.PROMPT_STARTED
            }
            BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED -> {
                Log.e("The device requires a security update. Starting to biometric prompt anyway.")
                startBiometricPromptInternal(fragmentActivity, callbacks)
                BiometricStatus.PROMPT_STARTED
            }
            else -> {
                Log.e("Cannot start the biometric prompt for an unknown reason.")
                BiometricStatus.UNAVAILABLE
            }
        }
    }

    /** Starts the biometric prompt, which delegates the biometric handling of our own ux layer. */
    @VisibleForTesting
    internal fun startBiometricPromptInternal(
            fragmentActivity: FragmentActivity,
            callbacks: BiometricPromptCallbacks
    ) {
        // Created per call, so each prompt reports only to the callbacks passed in with it.
        val promptCallbacks = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, message: CharSequence) {
                val exception = Error(
                        message = "An error occurred and terminated the biometric prompt. Biometric exception: Code=$errorCode Message=$message",
                        code = ErrorCode.BIOMETRIC_AUTHENTICATION_PROMPT_ERROR
                )
                exception.log()

                // Only ERROR_USER_CANCELED stays distinct; every other framework code, such as
                // lockout or timeout, becomes ERROR_UNKNOWN, and the raw code and message survive
                // only in the logged Error.
                val returnErrorCode = when (errorCode) {
                    BiometricPrompt.ERROR_USER_CANCELED -> BiometricPromptCallbacks.BiometricErrorCode.ERROR_USER_CANCELED
                    else -> BiometricPromptCallbacks.BiometricErrorCode.ERROR_UNKNOWN
                }
                callbacks.onAuthenticationError(returnErrorCode)
            }

            // Fires for an unrecognised biometric while the prompt stays open, so it can run
            // several times before a success or error ends the session.
            override fun onAuthenticationFailed() {
                val exception = Error(
                        message = "User failed to authenticate with Android Biometric API but he can retry.",
                        code = ErrorCode.BIOMETRIC_AUTHENTICATION_BIOMETRIC_NOT_RECOGNIZED
                )
                exception.log()
                callbacks.onAuthenticationFailed()
            }

            // The AuthenticationResult is dropped; callers learn only that authentication
            // succeeded.
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                callbacks.onAuthenticationSucceeded()
            }
        }

        // The two-argument constructor delivers callbacks on the main thread, which fits the
        // UI-thread note on BiometricPromptCallbacks.
        val biometricPrompt = BiometricPrompt(fragmentActivity, promptCallbacks)
        // No negative button text is set, which AndroidX rejects when DEVICE_CREDENTIAL is
        // allowed.
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
                .setTitle(fragmentActivity.getString(R.string.biometric_prompt_info_title))
                .setAllowedAuthenticators(allowedAuthenticators())
                .build()

        biometricPrompt.authenticate(promptInfo)
    }

    /**
     * Weak-class biometrics or PIN, pattern or password; the mask feeds both canAuthenticate and
     * PromptInfo, so changing it changes the returned status codes and what the prompt accepts.
     */
    override fun allowedAuthenticators() = Authenticators.BIOMETRIC_WEAK or
            Authenticators.DEVICE_CREDENTIAL
}
