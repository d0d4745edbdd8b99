/*
 * Exposes a process-wide object that forwards the company portal preference request to the
 * implementation returned by its inherited container get().
 */
package com.torrotra.android.messaging.intune.preferences

import com.torrotra.modules.dependency.injection.DependencyContainer
import com.torrotra.modules.preferences.Preference

object IntunePreferences :
    DependencyContainer.Single<IntunePreferencesInterface>(),
    IntunePreferencesInterface {
    override fun hasIntuneCompanyPortalEnabledPreference(): Preference<Boolean> {
        return get().hasIntuneCompanyPortalEnabledPreference()
    }
}
