/*
 * A Preference is stored in an AndroidX DataStore here. Reads take the first snapshot of the
 * store's data and look up the subclass's typed key, while writes edit the store under that key.
 */
package com.torrotra.modules.preferences.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

import com.torrotra.modules.preferences.PreferenceEmptyException
import com.torrotra.modules.preferences.PreferenceImpl

import kotlinx.coroutines.flow.first

abstract class PreferenceDataStore<T>(
    key: String,
    val dataStore: DataStore<Preferences>,
) : PreferenceImpl<T>(key) {

    /**
     * The [Preferences.Key] object is needed in order to store the actual value in the dataStore.
     */
    protected abstract val dataStoreKey: Preferences.Key<T>

    /**
     * Returns null when the key has never been written; get() turns that into
     * PreferenceEmptyException and get(defaultValue) into the default.
     */
    protected suspend fun getInternal(): T? = dataStore.data.first()[dataStoreKey]

    @Throws(PreferenceEmptyException::class)
    override suspend fun get(): T = getInternal() ?: throw PreferenceEmptyException()

    override suspend fun get(defaultValue: T): T = getInternal() ?: defaultValue

    override suspend fun set(value: T) {
        dataStore.edit { mutablePreferences ->
            mutablePreferences[dataStoreKey] = value
        }
    }
}
