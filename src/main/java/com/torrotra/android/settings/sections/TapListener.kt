/*
 * Passes every preference click to a TapCounter built from the tap count and callback.
 */
package com.torrotra.android.settings.sections

import androidx.preference.Preference
import com.torrotra.modules.ui.core.TapCounter

class TapListener(
    private val numberOfTaps: Int,
    private val onThresholdReached: () -> Unit
) : Preference.OnPreferenceClickListener {

    private val tapCounter = TapCounter(numberOfTaps, onThresholdReached)

    override fun onPreferenceClick(preference: Preference): Boolean {
        tapCounter.tap()
        // Reports each click as handled.
        return true
    }
}
