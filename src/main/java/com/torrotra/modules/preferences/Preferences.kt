/*
 * One global object holds the app's preferences and forwards every property to the
 * PreferencesInterface that get() returns from its DependencyContainer.Single base.
 */
package com.torrotra.modules.preferences

import com.torrotra.modules.dependency.injection.DependencyContainer

/**
 * Entry point for Preferences.
 */
object Preferences : DependencyContainer.Single<PreferencesInterface>(), PreferencesInterface {

    /**
     * Getters call get() on each access and don't cache, so callers see whichever instance get()
     * returns at that time.
     */
    override val applicationVersionPreference: Preference<String>
        get() = get().applicationVersionPreference

    override val logFilePathPreference: Preference<String>
        get() = get().logFilePathPreference

    override val isBiometricAuthenticationEnabledPreference: Preference<Boolean>
        get() = get().isBiometricAuthenticationEnabledPreference

    override val isCanaryModeEnabledPreference: Preference<Boolean>
        get() = get().isCanaryModeEnabledPreference

    override val isCanaryRteEnabledPreference: Preference<Boolean>
        get() = get().isCanaryRteEnabledPreference
}
