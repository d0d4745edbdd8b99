/*
 * Sets up the VIP list preference so a click opens the VIP list screen. It then keeps the
 * preference visible only while quiet mode is on in the user settings, and enabled only while the
 * device is online.
 */
package com.torrotra.android.settings.sections;

import androidx.annotation.NonNull;
import androidx.preference.Preference;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.UserSettings;
import com.torrotra.android.settings.SettingsFragment;
import com.torrotra.android.utils.NetworkUtils;

class VipListSettingsHandler implements ISettingsHandler {
  public Preference vipListPreference;

  public VipListSettingsHandler() { }

  @Override
  public void onDestroy() { }

  @Override
  public void onPause() { }

  @Override
  public void onSetupPreferences(@NonNull SettingsFragment fragment) {
    // The preference is used without a null check here and in onUpdateLayout, so it has to exist
    // in the fragment and setup has to run first.
    vipListPreference = fragment.findPreference(R.string.str_settings_pref_vip_list);
    // Action 0 opens the VIP list screen
    vipListPreference.setOnPreferenceClickListener(new VipListClickListener(fragment, 0));
  }

  @Override
  public void onUpdateLayout() {
    vipListPreference.setVisible(UserSettings.get().isQuietModeEnabled());
    vipListPreference.setEnabled(NetworkUtils.isOnline(BaseApp.getContext()));
  }
}
