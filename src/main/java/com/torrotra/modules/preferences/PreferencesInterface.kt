/*
 * Lists the named preferences the app uses: two hold strings and three hold booleans, each exposed
 * as a Preference.
 */
package com.torrotra.modules.preferences

interface PreferencesInterface {

    val applicationVersionPreference: Preference<String>

    val logFilePathPreference: Preference<String>

    val isBiometricAuthenticationEnabledPreference: Preference<Boolean>

    val isCanaryModeEnabledPreference: Preference<Boolean>

    val isCanaryRteEnabledPreference: Preference<Boolean>
}
