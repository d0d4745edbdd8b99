/*
 * Connects the global Preferences object to DataStore storage by handing DependencyProvider a
 * factory that builds PreferencesDataStore from a Context.
 */
package com.torrotra.modules.preferences.datastore

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences as DataStorePreferences
import androidx.datastore.preferences.preferencesDataStore

import com.torrotra.modules.dependency.injection.DependencyProvider
import com.torrotra.modules.preferences.Preferences
import com.torrotra.modules.preferences.PreferencesInterface

/**
 * Declared once at top level so the delegate caches a single DataStore for the preferences file,
 * shared by every Context.
 */
private val dataStoreDelegate = preferencesDataStore("preferences")

private val Context.dataStore: DataStore<DataStorePreferences> by dataStoreDelegate

/**
 * Provide [PreferencesDataStore] to [Preferences].
 */
class PreferencesDataStoreProvider : DependencyProvider<PreferencesInterface>(
    { context: Context -> PreferencesDataStore(context.dataStore) },
    Preferences,
)
