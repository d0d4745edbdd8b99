/*
 * Contract for views that render a Standard biometric covering state.
 */
package com.torrotra.modules.ui.biometric

interface BiometricCoveringViewInterface {
    fun updateState(biometricCoveringViewState: BiometricCoveringViewState.Standard)
}
