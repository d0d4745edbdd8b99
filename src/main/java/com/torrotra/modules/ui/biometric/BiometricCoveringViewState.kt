/*
 * Two-level hierarchy of covering-screen states: Informative groups the migration and onboarding
 * cases, while Standard holds the four states that BiometricCoveringView renders.
 */
package com.torrotra.modules.ui.biometric

sealed class BiometricCoveringViewState {

    sealed class Informative : BiometricCoveringViewState() {

        sealed class Migration : Informative() {
            object EnforcedNotSecured : Migration()
            object EnforcedAlreadySecure : Migration()
            object NotEnforcedNoPincode : Migration()
            object NotEnforcedFromPincode : Migration()
        }

        object OnBoarding : Informative()
    }
    /**
     * updateState handles each of these four objects in its own branch.
     */
    sealed class Standard : BiometricCoveringViewState() {
        object Blank : Standard()
        object AuthenticationNeeded : Standard()
        object AuthenticationError : Standard()
        object DeviceNotSecure : Standard()
    }
}
