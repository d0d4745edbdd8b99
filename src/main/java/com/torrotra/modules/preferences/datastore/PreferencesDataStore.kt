/*
 * Implements PreferencesInterface over one DataStore, mapping each preference to a fixed key name
 * and a string or boolean wrapper.
 */
package com.torrotra.modules.preferences.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

import com.torrotra.modules.preferences.PreferencesInterface

class PreferencesDataStore(private val dataStore: DataStore<Preferences>) : PreferencesInterface {

    /**
     * Each getter builds a new wrapper on every access, but the wrappers share the dataStore, so
     * instances from separate accesses read and write the same entry.
     */
    override val applicationVersionPreference
        get() = PreferenceDataStoreString("APPLICATION_VERSION", dataStore)

    override val logFilePathPreference
        get() = PreferenceDataStoreString("LOG_FILE_PATH", dataStore)

    override val isBiometricAuthenticationEnabledPreference
        get() = PreferenceDataStoreBoolean("IS_BIOMETRIC_AUTHENTICATION_ENABLED", dataStore)

    override val isCanaryModeEnabledPreference
        get() = PreferenceDataStoreBoolean("IS_CANARY_MODE_ENABLED", dataStore)

    override val isCanaryRteEnabledPreference
        get() = PreferenceDataStoreBoolean("IS_CANARY_RTE_ENABLED", dataStore)

    companion object
}
