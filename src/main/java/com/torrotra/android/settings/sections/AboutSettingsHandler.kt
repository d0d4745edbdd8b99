/*
 * Sets up the about section of the settings screen when the fragment prepares its preferences. It
 * attaches click listeners to three entries and fills in the titles of two others from format
 * strings. It keeps no state, so the pause, layout and destroy callbacks do nothing.
 */
package com.torrotra.android.settings.sections

import android.content.Context
import androidx.preference.Preference
import com.torrotra.android.BaseApp
import com.torrotra.android.R
import com.torrotra.android.settings.SettingsFragment
import com.torrotra.android.utils.Router

class AboutSettingsHandler : ISettingsHandler {

    override fun onPause() = Unit
    override fun onUpdateLayout() = Unit
    override fun onDestroy() = Unit

    override fun onSetupPreferences(settingsFragment: SettingsFragment) {
        val context = settingsFragment.requireContext()

        // Each lookup uses ?., so a preference missing from the loaded layout is skipped instead
        // of failing. The three listeners differ only by the integer passed with the context.
        settingsFragment.findPreference(R.string.str_settings_pref_privacy_policy)?.onPreferenceClickListener =
            SettingsOptionClickListener(context, 0)
        settingsFragment.findPreference(R.string.str_settings_pref_open_source_licenses)?.onPreferenceClickListener =
            SettingsOptionClickListener(context, 2)
        settingsFragment.findPreference(R.string.str_settings_pref_logs)?.onPreferenceClickListener =
            SettingsOptionClickListener(context, 1)

        settingsFragment.findPreference(R.string.str_settings_pref_about)?.title =
            context.resources.getString(
                R.string.str_generic_token_about_version,
                BaseApp.getCoreComponentFactory().appVersionName
            )

        // The library version is a fixed literal rather than a value read at runtime, so it
        // changes only when this line is edited.
        settingsFragment.findPreference(R.string.str_settings_pref_lib_ver)?.title =
            context.resources.getString(
                R.string.str_generic_token_about_lib_version,
                "62.0.0.2503"
            )
    }

    companion object
}
