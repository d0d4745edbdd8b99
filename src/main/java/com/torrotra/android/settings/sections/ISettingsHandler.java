/*
 * Lifecycle calls SettingsFragment forwards: setup after inflation, layout refresh, pause,
 * destroy.
 */
package com.torrotra.android.settings.sections;

import androidx.annotation.NonNull;

import com.torrotra.android.settings.SettingsFragment;

public interface ISettingsHandler {
    void onDestroy();
    void onPause();
    void onUpdateLayout();
    void onSetupPreferences(@NonNull SettingsFragment fragment);
}
