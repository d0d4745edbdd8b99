/*
 * Declares the contract for obtaining the company portal enabled boolean preference.
 */
package com.torrotra.android.messaging.intune.preferences

import com.torrotra.modules.preferences.Preference

interface IntunePreferencesInterface {
    fun hasIntuneCompanyPortalEnabledPreference():Preference<Boolean>
}
