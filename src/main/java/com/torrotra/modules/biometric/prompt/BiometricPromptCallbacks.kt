package com.torrotra.modules.biometric.prompt

/**
 * Callbacks that will inform you of biometric authentication progress.
 * All the callbacks below are guaranteed to be called on the UI Thread.
 */
interface BiometricPromptCallbacks {
    /** To call when the biometric authentication succeeds. */
    fun onAuthenticationSucceeded()

    /** To call when the biometric authentication fails. */
    fun onAuthenticationFailed()

    /**
     * To call when the biometric authentication was unexpectedly cancelled.
     * This happens, for example, when the app is in the background.
     */
    fun onAuthenticationError(code: BiometricErrorCode)

    /** Errors that can be reported by the biometric prompt. */
    enum class BiometricErrorCode {
        /**
         * Returned to the callback when the user cancels the prompt.
         *
         * What to do about it: This error is almost always due to the user's
         * action and typically requires no additional action.
         * This condition may be ignored or you can display a message such as "Canceled for
         * some reason".
         */
        ERROR_USER_CANCELED,

        /**
         * Returned to the callback for any error case that is not recoverable.
         */
        ERROR_UNKNOWN
    }
}
