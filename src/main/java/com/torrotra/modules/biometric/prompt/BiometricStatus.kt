package com.torrotra.modules.biometric.prompt

/**
 * The status of the start of the biometric prompt operation.
 * It indicates whether a biometric prompt has been launched or not.
 */
enum class BiometricStatus {
    /**
     * The device is not secured enough (the app does not want devices with neither a pin nor a pattern).
     * The prompt will not be launched.
     */
    DEVICE_NOT_SECURED,
    /** The biometric prompt has been started. This status is still returned when the biometric hardware is unavailable. **/
    PROMPT_STARTED,
    /** The biometric prompt is not available for whatever unknown reason. **/
    UNAVAILABLE,
}
