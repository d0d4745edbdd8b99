/*
 * String counterpart of the boolean preference: the stringPreferencesKey is created once at
 * construction and returned by dataStoreKey on every access.
 */
package com.torrotra.modules.preferences.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

class PreferenceDataStoreString(key: String, dataStore: DataStore<Preferences>) :
    PreferenceDataStore<String>(key, dataStore) {

    private val stringKey = stringPreferencesKey(key)
    override val dataStoreKey get() = stringKey
}
