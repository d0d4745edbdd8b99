/*
 * Implements the preference contract over a Preferences DataStore, wrapping a fixed string key in
 * a boolean preference bound to the injected store.
 */
package com.torrotra.android.messaging.intune.preferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.torrotra.modules.preferences.datastore.PreferenceDataStoreBoolean

class IntunePreferencesDataStore(private val dataStore: DataStore<Preferences>) : IntunePreferencesInterface {

    override fun hasIntuneCompanyPortalEnabledPreference(): PreferenceDataStoreBoolean {
        // Each call builds a new wrapper, but every wrapper uses the same key and DataStore.
        return PreferenceDataStoreBoolean("HAS_INTUNE_COMPANY_PORTAL_ENABLED", dataStore)
    }

    companion object

}
