/*
 * Supplies a dependency provider that builds the DataStore-backed preferences from a Context and
 * pairs them with the IntunePreferences container.
 */
package com.torrotra.android.messaging.intune.preferences

import android.content.Context
import com.torrotra.modules.dependency.injection.DependencyProvider

class IntunePreferencesDataStoreProvider : DependencyProvider<IntunePreferencesInterface>(
        { context: Context ->
            IntunePreferencesDataStore(context.intuneDataStore)
        },
        IntunePreferences
)
