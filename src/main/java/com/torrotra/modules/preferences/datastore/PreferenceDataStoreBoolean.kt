/*
 * Boolean preference whose DataStore key is built once from the same name as key, so every read
 * and write uses one typed key.
 */
package com.torrotra.modules.preferences.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey

class PreferenceDataStoreBoolean(key: String, dataStore: DataStore<Preferences>) :
    PreferenceDataStore<Boolean>(key, dataStore) {

    private val booleanKey = booleanPreferencesKey(key)
    override val dataStoreKey get() = booleanKey
}
