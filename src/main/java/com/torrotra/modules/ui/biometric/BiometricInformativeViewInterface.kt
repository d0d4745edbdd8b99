package com.torrotra.modules.ui.biometric

/**
 * Biometric View to explains what is going on, without providing input capabilities.
 */
internal interface BiometricInformativeViewInterface {
    /**
     * Shows the texts and button actions that match the given informative state.
     */
    fun updateState(biometricInformativeViewState: BiometricCoveringViewState.Informative)
}
