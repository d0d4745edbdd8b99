/*
 * Adds a Context extension delegating to one process-wide preferences DataStore named
 * intune_preferences.
 */
package com.torrotra.android.messaging.intune.preferences

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

internal val Context.intuneDataStore by preferencesDataStore(name = "intune_preferences")
