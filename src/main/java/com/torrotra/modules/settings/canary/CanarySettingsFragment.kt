/*
 * Builds the canary settings screen in code: a single switch bound to
 * Preferences.isCanaryRteEnabledPreference through a persistence callback. Once the view exists,
 * it sets the action bar title.
 */
package com.torrotra.modules.settings.canary

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceFragmentCompat
import com.torrotra.modules.preferences.Preferences
import com.torrotra.modules.settings.CustomPersistencePreferences
import com.torrotra.modules.settings.CustomSwitchPreference
import kotlinx.coroutines.runBlocking

class CanarySettingsFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val context = preferenceManager.context
        val screen = preferenceManager.createPreferenceScreen(context)

        val rteFeatureFlipPreference = CustomSwitchPreference(context).apply {
            title = getString(R.string.settings_canary_mode_feature_flip_rte_title)
            summaryOff = getString(R.string.settings_canary_mode_feature_flip_rte_summary_off)
            summaryOn = getString(R.string.settings_canary_mode_feature_flip_rte_summary_on)
            isIconSpaceReserved = false
            // Set before the callback is attached, so that syncing the switch to the stored value
            // is not treated as a user change and is not written back.
            setPreventPersistenceForNextChange(true)
            setPersistenceCallback(
                object : CustomPersistencePreferences.Callback {
                    // runBlocking makes these calls wait on the calling thread until the
                    // preference read or write finishes; reads pass true as the default.
                    override fun getCurrentValue(): Boolean = runBlocking {
                        Preferences.isCanaryRteEnabledPreference.get(true)
                    }

                    override fun saveNewValue(newValue: Boolean) {
                        runBlocking {
                            Preferences.isCanaryRteEnabledPreference.set(newValue)
                        }
                    }
                }
            )
        }

        screen.addPreference(rteFeatureFlipPreference)
        preferenceScreen = screen
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireActivity throws if the fragment is detached, and the cast expects the host to be
        // an AppCompatActivity; with no support action bar, the title step is skipped.
        val activity = requireActivity() as AppCompatActivity
        activity.supportActionBar?.apply {
            setDisplayShowTitleEnabled(true)
            setTitle(R.string.settings_canary_mode_title)
        }
    }

    companion object {
        const val ROOT_KEY = "ROOT_KEY_CANARY_SCREEN"
    }
}
